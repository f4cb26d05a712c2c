package com.lorsario.xiangcai.aop.annotations

/** Marks a click handler that runs once per [value] ms; the clicks themselves go through fastClick. */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class SingleClick(val value: Long = 500)
