package com.lorsario.xiangcai.exts

import java.math.BigDecimal

/** A coin balance as shown: 99.0 → "99", 12.50 → "12.5". */
fun Double.formatCoin(): String = BigDecimal.valueOf(this).stripTrailingZeros().toPlainString()
