package com.jjaa.common;

/** The mapper of the com.jjaa.common module, which has no layouts of its own. */
public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
