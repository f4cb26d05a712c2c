package com.lorsario.xiangcai.net

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import toast.ToastUtil

class DataService{


    companion object {

        // Runs [block]; on failure optionally toasts the message and calls onError. onComplete runs either way.
        fun CoroutineScope.launch(
            block: suspend CoroutineScope.() -> Unit,
            showToast: Boolean,
            onError: (Throwable) -> Unit,
            onComplete: () -> Unit
        ) {
            // Inside this extension, a single-lambda launch resolves to the library's
            // CoroutineScope.launch, not to this four-argument overload.
            launch {
                runCatching { block(this) }
                    .onFailure {
                        if (showToast) ToastUtil.show(it.message)
                        onError(it)
                        // onError always runs before onComplete.
                        onComplete()
                    }
                    .onSuccess { onComplete() }
            }

        }



    }

}
