#!/usr/bin/env python3
"""Stand-in for the app's server (not the real one): one user and its chats, kept in memory.

Start it with: python3 stubs/server.py [--port 8520] [--night-minutes 60]
"""
import argparse
import base64
import binascii
import itertools
import json
import threading
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, quote, unquote, urlsplit

CONTACT_MS = 300000
GIFTS = [("1", "玫瑰", 1), ("2", "巧克力", 5), ("3", "戒指", 20)]
NIGHT_PACKAGES = [{"id": "1", "name": "体验包"}, {"id": "2", "name": "畅聊包"}]
user = {"token": "local-token", "nickname": "我", "head_img": None, "coin": 100.0,
        "modelCode": "m2", "modelName": "模型二"}
roles, files = {}, {}
ids = itertools.count(1)
lock = threading.Lock()
port = 8520
night_end = 0.0


class Fail(Exception):
    """Raised with (code, msg) to answer with that code and data null."""


def role(rid):
    rid = str(rid)
    return roles.setdefault(rid, {
        "id": rid, "uid": f"author{rid}", "name": f"角色{rid}", "intro": f"这是角色{rid}的简介",
        "img_url": None, "chat": [], "setting": {}, "follow": 0, "intimacy": 0, "last": None})


def user_info():
    return {**user, "coin": f"{user['coin']:g}"}


def find(chat, mid):
    return next((i for i, e in enumerate(chat) if e["id"] == mid), None)


def chat_list(p):
    chat, mid = role(p.get("role_id", ""))["chat"], p.get("id", "")
    if not mid:
        return chat[-20:]
    i = find(chat, mid)
    return [] if i is None else chat[max(0, i - 20):i]


def chat_v2(p):
    r, msg, go = role(p.get("role_id", "")), p.get("msg", ""), p.get("go") == "1"
    if not go and not msg.strip():
        raise Fail(400, "请输入内容")
    if user["coin"] < 1:
        raise Fail(40021, "余额不足，请充值")
    user["coin"] -= 1
    r["intimacy"] += 1
    r["last"] = time.time()
    reply = (f"（{r['name']}接着说）故事继续……第{len(r['chat']) + 1}段。" if go
             else f"（{r['name']}看着你）你说“{msg}”，我记下了。")
    ex = {"id": str(next(ids)), "type": "reply", "msg": msg, "reply": reply, "intimacy": r["intimacy"]}
    r["chat"].append(ex)
    return {**ex, "user_coin": user["coin"]}


def chat_reply(p):
    s = p.get("msg", "").strip()[:10]
    return [f"我明白你的意思：{s}", f"能再多说说“{s}”吗？", f"（点头）{s}"] if s else []


def chat_del(p):
    chat = role(p.get("role_id", ""))["chat"]
    i = find(chat, p.get("id", ""))
    if i is None:
        raise Fail(404, "消息不存在")
    del chat[i]


def edit_chat(p):
    if not p.get("reply", "").strip():
        raise Fail(400, "请输入内容")
    for r in roles.values():
        i = find(r["chat"], p.get("msg_id", ""))
        if i is not None:
            r["chat"][i]["reply"] = p["reply"]
            return None
    raise Fail(404, "消息不存在")


def night_status(p):
    """The special mode's window opens when the server starts: status 1 while it is open, then 0."""
    left = max(0, int(night_end - time.time()))
    return {"status": 1 if left else 0, "inviteRemainingTime": left, "packages": NIGHT_PACKAGES}


def setting(rid):
    return {"role_id": rid, "nickname": user["nickname"], "head_img": user["head_img"],
            "userBg": None, **role(rid)["setting"]}


def set_role(b):
    if b.get("role_id") in (None, ""):
        raise Fail(400, "缺少role_id")
    rid = str(b["role_id"])
    role(rid)["setting"].update({k: b[k] for k in ("nickname", "head_img", "userBg") if b.get(k) is not None})
    return setting(rid)


def member_role(p):
    r = role(p.get("role_id", ""))
    remain = CONTACT_MS if r["last"] is None else max(0, CONTACT_MS - int((time.time() - r["last"]) * 1000))
    return {"intimacy": r["intimacy"], "remainTime": remain}


def role_detail(p):
    r = role(p.get("id", ""))
    return {k: r[k] for k in ("id", "uid", "name", "intro", "img_url", "follow")} | {"msg_num": str(len(r["chat"]))}


def follow(p):
    if p.get("status") not in ("0", "1"):
        raise Fail(400, "status 应为 0 或 1")
    role(p.get("role_id", ""))["follow"] = int(p["status"])


def set_info(b):
    user.update({k: b[k] for k in ("nickname", "head_img") if b.get(k) is not None})
    return user_info()


def upload(b):
    try:
        data = base64.b64decode(b.get("file") or "", validate=True)
    except (binascii.Error, TypeError, ValueError):
        data = b""
    if not data:
        raise Fail(400, "文件无效")
    key = f"{len(files) + 1}_{b.get('name') or 'file'}"
    files[key] = data
    return [f"http://127.0.0.1:{port}/files/{quote(key, safe='')}"]


ROUTES = {
    ("POST", "ai/chatList"): chat_list,
    ("POST", "ai/chatV2"): chat_v2,
    ("POST", "ai/chatReply"): chat_reply,
    ("GET", "ai/chatDel"): chat_del,
    ("POST", "ai/editChatMsg"): edit_chat,
    ("GET", "ai/getRoleConfig"): lambda p: {},
    ("POST", "member/getRoleSetting"): lambda p: setting(p.get("role_id", "")),
    ("POST", "member/setRole"): set_role,
    ("GET", "role/getMemberRole"): member_role,
    ("POST", "home/getRoleDetail"): role_detail,
    ("POST", "member/roleFollow"): follow,
    ("GET", "role/getGift"): lambda p: [{"id": i, "name": n, "scriptFinalIntimacy": float(w)} for i, n, w in GIFTS],
    ("GET", "ai/getSyStatus"): night_status,
    ("GET", "order/unPayTotal2"): lambda p: {"code": "0", "msg": ""},
    ("POST", "member/setInfo"): set_info,
    ("POST", "feedback/upload"): upload,
}


class Handler(BaseHTTPRequestHandler):
    def log_message(self, *args):
        pass

    def do_GET(self):
        self.answer("GET")

    def do_POST(self):
        self.answer("POST")

    def send(self, status, body, ctype="application/json; charset=utf-8"):
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def envelope(self, code, msg, data=None, status=200):
        self.send(status, json.dumps({"code": code, "msg": msg, "data": data}, ensure_ascii=False).encode())

    def answer(self, method):
        url = urlsplit(self.path)
        path = url.path.strip("/")
        raw = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        if method == "GET" and path.startswith("files/") and unquote(path[6:]) in files:
            return self.send(200, files[unquote(path[6:])], "application/octet-stream")
        fn = ROUTES.get((method, path))
        if fn is None:
            return self.envelope(404, "not found", status=404)
        try:
            if "json" in (self.headers.get("Content-Type") or ""):
                params = json.loads(raw or b"{}")
                if not isinstance(params, dict):
                    raise ValueError
            else:
                params = dict(parse_qsl(url.query, keep_blank_values=True))
                params.update(parse_qsl(raw.decode(), keep_blank_values=True))
        except ValueError:
            return self.envelope(400, "请求格式错误")
        try:
            with lock:
                data = fn(params)
        except Fail as e:
            return self.envelope(*e.args)
        except Exception as e:
            return self.envelope(500, f"服务器错误：{e}")
        self.envelope(200, "ok", data)


def main():
    global port, night_end
    ap = argparse.ArgumentParser(description="In-memory stand-in for the app's server.")
    ap.add_argument("--port", type=int, default=8520)
    ap.add_argument("--night-minutes", type=float, default=60,
                    help="how long the special mode stays open after the start")
    args = ap.parse_args()
    night_end = time.time() + args.night_minutes * 60
    httpd = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    port = httpd.server_address[1]
    print(f"serving on http://127.0.0.1:{port}/", flush=True)
    try:
        httpd.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
