package com.lorsario.xiangcai.viewmodel

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jjaa.base.AppContext
import com.jjaa.common.net.data.checkData
import com.lorsario.xiangcai.net.Api
import com.lorsario.xiangcai.net.DataService.Companion.launch
import kotlinx.coroutines.CoroutineScope

open class BaseFileViewModel : ViewModel() {

    /** True while a request that asked for the loading view runs. */
    val loading = MutableLiveData<Boolean>()

    /** Whether the last change of the user's info or background went through. */
    val updateInfoSuccess = MutableLiveData<Boolean>()

    /**
     * Runs [block] in this view model's scope. [needLoading] shows the loading view until it ends;
     * [isMain] marks the screen's main request, whose failure is shown to the user.
     */
    fun launchRequest(
        block: suspend CoroutineScope.() -> Unit,
        onError: (Throwable) -> Unit = {},
        needLoading: Boolean = false,
        isMain: Boolean = false
    ) {
        if (needLoading) loading.value = true
        viewModelScope.launch(block, isMain, onError) {
            if (needLoading) loading.value = false
        }
    }

    /** Uploads the image behind [uri]; its path on the server, or null when that fails. */
    suspend fun uploadFile(uri: Uri): String? = runCatching {
        val bytes = AppContext.context.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
        Api.uploadFile(uri.lastPathSegment ?: "image", bytes).checkData().data?.firstOrNull()
    }.getOrNull()
}
