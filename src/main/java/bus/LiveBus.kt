package bus

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * The app's event bus: one channel per key, whatever form it is asked for in. An observer gets
 * only what is posted after it starts observing.
 */
object LiveBus {

    private val channels = HashMap<String, Channel<Any?>>()

    class Channel<T> : MutableLiveData<T>() {
        private var version = 0

        override fun setValue(value: T) {
            version++
            super.setValue(value)
        }

        override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
            val since = version
            super.observe(owner) { if (version > since) observer.onChanged(it) }
        }

        fun post(value: T) {
            if (Looper.myLooper() == Looper.getMainLooper()) setValue(value) else postValue(value)
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> with(key: String): Channel<T> = channels.getOrPut(key) { Channel() } as Channel<T>

    fun of(key: String): Channel<Any?> = with(key)

    fun get(key: String): Channel<Any?> = with(key)

    fun <T> channel(key: String): Channel<T> = with(key)

    fun <T> of(key: String, type: Class<T>): Channel<T> = with(key)

    fun <T> ofType(key: String, type: Class<T>): Channel<T> = with(key)
}
