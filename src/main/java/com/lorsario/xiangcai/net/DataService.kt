package com.lorsario.xiangcai.net

import kotlin.coroutines.cancellation.CancellationException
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
                        // A cancelled scope (the screen closed) is no failure: it only completes.
                        if (it !is CancellationException) {
                            if (showToast) ToastUtil.show(it.message)
                            onError(it)
                        }
                        // onError, when it runs, comes before onComplete.
                        onComplete()
                    }
                    .onSuccess { onComplete() }
            }

        }



    }

}
