package core

import com.jjaa.base.bean.UserInfo
import com.lorsario.xiangcai.utils.UserInfoStore

/** The signed-in user, as stored. */
object UserSession {
    fun getUserInfo(): UserInfo? = UserInfoStore.userInfo.value

    fun getToken(): String? = getUserInfo()?.token
}
