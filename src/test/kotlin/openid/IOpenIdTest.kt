/*
 * Tests the IOpenId binder stub and proxy with Binder objects in the same process. A stub with its
 * interface attached comes back as itself, while a plain Binder is wrapped in the proxy. The
 * proxy's calls and service-side exceptions travel through Parcels.
 */
package openid

import android.os.Binder
import android.os.IBinder
import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IOpenIdTest {

    /** Plays the OpenID service: checks the token and answers the three strings, or fails. */
    private class Service(private val failure: Exception? = null) : Binder() {
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            data.enforceInterface("com.heytap.openid.IOpenID")
            // The answer records the transaction code and the three strings in order, so pkg, app
            // and OUID under code 1 give 1:pkg/app/OUID.
            val answer = "$code:${data.readString()}/${data.readString()}/${data.readString()}"
            // An exception written into the reply is rethrown by the proxy on the calling side.
            if (failure != null) reply!!.writeException(failure) else {
                reply!!.writeNoException()
                reply.writeString(answer)
            }
            return true
        }
    }

    @Test
    fun aLocalServiceComesBackItselfAndARemoteOneThroughAProxy() {
        val local = object : IOpenId.Stub() {
            // Attaching the interface under the same descriptor lets asInterface find it as a
            // local object and return it unwrapped.
            init { attachInterface(this, "com.heytap.openid.IOpenID") }
            override fun asBinder(): IBinder = this
        }
        assertSame(local, IOpenId.Stub.asInterface(local))
        val proxy = IOpenId.Stub.asInterface(Service()) as IOpenId.Stub.Proxy
        assertEquals("1:pkg/app/OUID", proxy.getOpenId("pkg", "app", "OUID"))
    }

    @Test
    fun aServiceSideExceptionIsRethrown() {
        val proxy = IOpenId.Stub.asInterface(Service(SecurityException("denied"))) as IOpenId.Stub.Proxy
        val error = runCatching { proxy.getOpenId("pkg", "app", "OUID") }.exceptionOrNull()
        assertTrue(error is SecurityException && error.message == "denied")
    }
}
