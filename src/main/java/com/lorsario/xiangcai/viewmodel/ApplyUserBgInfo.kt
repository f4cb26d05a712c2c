/*
 * Saves a script's background choice through saveScriptUserSetting. Index 0 clears the background,
 * an existing userBg string is reused, and a picked image is uploaded so that its returned path is
 * saved.
 */
package com.lorsario.xiangcai.viewmodel

import android.net.Uri
import com.jjaa.base.AppContext
import com.lorsario.xiangcai.model.ScriptUserInfoBean
import com.lorsario.xiangcai.utils.ImageFileStore
import com.lorsario.xiangcai.utils.UriFileResolver
import toast.ToastUtil

/** 更新背景（对应 ScriptTalkViewModel.updateUserBgInfo）。 */
suspend fun ScriptTalkViewModel.applyUserBgInfo(
    scriptId: String,
    selectIndex: Int,
    imgUri: Uri?,
    userBg: String?
) {
    val bean = ScriptUserInfoBean()
    bean.role_id = scriptId
    // With a nonzero index and both imgUri and userBg null, no branch runs and nothing is saved.
    if (selectIndex == 0) {
        bean.userBg = ""
        saveScriptUserSetting(bean)
    } else if (imgUri == null && userBg != null) {
        bean.userBg = userBg
        saveScriptUserSetting(bean)
    } else if (imgUri != null) {
        // The upload runs only when the Uri resolves to an existing local file; otherwise path
        // stays null and the failure branch follows.
        val path = UriFileResolver.resolveFile(AppContext.context, imgUri)
            ?.takeIf { it.exists() }
            ?.let { uploadFile(imgUri) }
        if (path.isNullOrEmpty()) {
            updateInfoSuccess.postValue(false)
            ToastUtil.show("背景上传失败，请稍后重试")
            return
        }
        ImageFileStore.save(path, imgUri)
        bean.userBg = path
        saveScriptUserSetting(bean)
    }
}
