package toast

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.jjaa.base.AppContext

/** Short toasts from any thread; a null or empty text shows nothing. */
object ToastUtil {

    private val mainHandler = Handler(Looper.getMainLooper())

    fun show(text: CharSequence?) {
        if (text.isNullOrEmpty()) return
        mainHandler.post { Toast.makeText(AppContext.context, text, Toast.LENGTH_SHORT).show() }
    }
}
