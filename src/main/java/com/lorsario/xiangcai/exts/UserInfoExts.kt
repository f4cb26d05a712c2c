package com.lorsario.xiangcai.exts

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.jjaa.base.bean.UserInfo
import com.lorsario.xiangcai.utils.UserInfoStore
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch

/** The stored user info now and at each change, while [owner] lives. */
fun collectUserInfo(owner: LifecycleOwner, block: (UserInfo?) -> Unit) {
    owner.lifecycleScope.launch { UserInfoStore.userInfo.collect { block(it) } }
}

/** Only the changes of the stored user info from now on, while [owner] lives. */
fun collectUserInfoUpdate(owner: LifecycleOwner, block: (UserInfo?) -> Unit) {
    owner.lifecycleScope.launch { UserInfoStore.userInfo.drop(1).collect { block(it) } }
}
