/*
 * Updates the user's profile. An optional avatar image is uploaded first and its path is set as
 * head_img. The bean is then sent to the server, the returned data is stored locally, and
 * updateInfoSuccess is told the outcome.
 */
package com.lorsario.xiangcai.viewmodel

import android.net.Uri
import com.jjaa.base.AppContext
import com.jjaa.common.net.data.checkData
import com.lorsario.xiangcai.model.UserInfoUpdateBean
import com.lorsario.xiangcai.net.Api
import com.lorsario.xiangcai.utils.ImageFileStore
import com.lorsario.xiangcai.utils.UriFileResolver
import com.lorsario.xiangcai.utils.UserInfoStore
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import toast.ToastUtil

/**
 * 修改用户信息（对应 ScriptTalkViewModel.updateUserInfo）。
 */
suspend fun ScriptTalkViewModel.applyUserInfo(imgUri: Uri?, bean: UserInfoUpdateBean) {
    try {
        if (imgUri != null) {
            // The async is awaited at once inside coroutineScope, so the upload finishes before
            // the profile request is made.
            val path: String? = coroutineScope {
                async {
                    val file = UriFileResolver.resolveFile(AppContext.context, imgUri)
                    (file?.takeIf { it.exists() }?.let { uploadFile(imgUri) })
                }.await()
            }
            // A null or empty path means the file was missing or the upload returned nothing, so
            // the profile request is skipped.
            if (path.isNullOrEmpty()) {
                updateInfoSuccess.postValue(false)
                ToastUtil.show("头像上传失败，请稍后重试")
                return
            }
            ImageFileStore.save(path, imgUri)
            bean.head_img = path
        }
        val response = checkData(Api.updateUserInfo(bean))
        UserInfoStore.save(response.data)
        updateInfoSuccess.postValue(true)
    } catch (e: Exception) {
        updateInfoSuccess.postValue(false)
    }
}
