/*
 * Resolves every child view of layout activity_script_talk_member once, in the constructor, into a
 * public final field, so code reads views straight off the binding with no repeated lookups. The
 * inflate method asks the data-binding runtime to build the binding for that layout; the runtime
 * creates the concrete object, whose constructor reaches the one here with the inflated root.
 * Whatever localFieldCount arrives goes unchanged to ViewDataBinding. Being abstract, the class is
 * only ever instantiated through a subclass.
 */
package com.lorsario.xiangcai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import com.lorsario.xiangcai.R;
import com.lorsario.xiangcai.widget.FadeTopRecyclerView;
import com.lorsario.xiangcai.widget.ScriptDrawerView;
import com.lorsario.xiangcai.widget.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import org.libpag.PAGImageView;

/** The views of layout/activity_script_talk_member that the screen uses, found by id. */
public abstract class ActivityScriptTalkMemberBinding extends ViewDataBinding {
    /**
     * Each field below is assigned exactly once in the constructor and is null when the inflated
     * root holds no view with its id.
     */
    public final ImageView ivScriptBg;
    /**
     * TitleBar, FadeTopRecyclerView and ScriptDrawerView are the app's own widgets; the layout
     * must declare these exact classes for the constructor's lookups to succeed.
     */
    public final TitleBar ivMore;
    public final ConstraintLayout clTop;
    public final TextView tvTipTitle;
    public final TextView tvTipSub;
    public final TextView ivIntro;
    public final SmartRefreshLayout refreshLayout;
    public final FadeTopRecyclerView rcv;
    public final View maskLayer;
    public final LinearLayout llRewrite;
    public final EditText etRewrite;
    public final TextView ivRewriteSend;
    public final TextView ivCloseRewrite;
    public final EditText etContent;
    public final TextView ivPunct;
    public final LinearLayout llRewriteBar;
    public final ImageView ivTipSwitch;
    public final TextView ivVoice;
    public final TextView ivSend;
    public final LinearLayout llBottom;
    public final LinearLayout llTipMore;
    /**
     * Three libpag image views, A to C, found one after another like the rest.
     */
    public final PAGImageView tipLoadingA;
    public final PAGImageView tipLoadingB;
    public final PAGImageView tipLoadingC;
    /**
     * Rows 1, 2 and 3 share one shape, a LinearLayout with a content TextView and two further
     * TextViews; the trailing digit selects the row, so tvTipContent2 sits with ivTipCopy2 and
     * ivTipDetail2.
     */
    public final LinearLayout llContent1;
    public final TextView tvTipContent1;
    public final TextView ivTipCopy1;
    public final TextView ivTipDetail1;
    public final LinearLayout llContent2;
    public final TextView tvTipContent2;
    public final TextView ivTipCopy2;
    public final TextView ivTipDetail2;
    public final LinearLayout llContent3;
    public final TextView tvTipContent3;
    public final TextView ivTipCopy3;
    public final TextView ivTipDetail3;
    public final View maskView;
    public final ScriptDrawerView drawer;

    /**
     * Calls findViewById on root for each id in turn. Java infers every result's type from the
     * field it is assigned to, so a view of another class under that id throws ClassCastException
     * right here and no binding is built; a missing id just leaves that field null.
     */
    protected ActivityScriptTalkMemberBinding(Object component, View root, int localFieldCount) {
        super(component, root, localFieldCount);
        ivScriptBg = root.findViewById(R.id.iv_script_bg);
        ivMore = root.findViewById(R.id.iv_more);
        clTop = root.findViewById(R.id.cl_top);
        tvTipTitle = root.findViewById(R.id.tv_tip_title);
        tvTipSub = root.findViewById(R.id.tv_tip_sub);
        ivIntro = root.findViewById(R.id.iv_intro);
        refreshLayout = root.findViewById(R.id.refresh_layout);
        rcv = root.findViewById(R.id.rcv);
        maskLayer = root.findViewById(R.id.mask_layer);
        llRewrite = root.findViewById(R.id.ll_rewrite);
        etRewrite = root.findViewById(R.id.et_rewrite);
        ivRewriteSend = root.findViewById(R.id.iv_rewrite_send);
        ivCloseRewrite = root.findViewById(R.id.iv_close_rewrite);
        etContent = root.findViewById(R.id.et_content);
        ivPunct = root.findViewById(R.id.iv_punct);
        llRewriteBar = root.findViewById(R.id.ll_rewrite_bar);
        ivTipSwitch = root.findViewById(R.id.iv_tip_switch);
        ivVoice = root.findViewById(R.id.iv_voice);
        ivSend = root.findViewById(R.id.iv_send);
        llBottom = root.findViewById(R.id.ll_bottom);
        llTipMore = root.findViewById(R.id.ll_tip_more);
        tipLoadingA = root.findViewById(R.id.tip_loading_a);
        tipLoadingB = root.findViewById(R.id.tip_loading_b);
        tipLoadingC = root.findViewById(R.id.tip_loading_c);
        llContent1 = root.findViewById(R.id.ll_content1);
        tvTipContent1 = root.findViewById(R.id.tv_tip_content1);
        ivTipCopy1 = root.findViewById(R.id.iv_tip_copy1);
        ivTipDetail1 = root.findViewById(R.id.iv_tip_detail1);
        llContent2 = root.findViewById(R.id.ll_content2);
        tvTipContent2 = root.findViewById(R.id.tv_tip_content2);
        ivTipCopy2 = root.findViewById(R.id.iv_tip_copy2);
        ivTipDetail2 = root.findViewById(R.id.iv_tip_detail2);
        llContent3 = root.findViewById(R.id.ll_content3);
        tvTipContent3 = root.findViewById(R.id.tv_tip_content3);
        ivTipCopy3 = root.findViewById(R.id.iv_tip_copy3);
        ivTipDetail3 = root.findViewById(R.id.iv_tip_detail3);
        maskView = root.findViewById(R.id.mask_view);
        drawer = root.findViewById(R.id.drawer);
    }

    /**
     * Inflates with no parent and without attaching, so the caller decides where the root goes,
     * for example via setContentView. Its shape, a LayoutInflater in and a binding out, fits the
     * inflate parameter that BaseAppBVMActivity takes.
     */
    public static ActivityScriptTalkMemberBinding inflate(LayoutInflater inflater) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_script_talk_member, null, false, null);
    }
}
