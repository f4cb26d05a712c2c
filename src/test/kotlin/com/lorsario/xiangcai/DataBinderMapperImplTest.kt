/*
 * Checks the app's data binding mapper under Robolectric. Every registered layout tag must inflate
 * into a binding whose class name is built from that tag, and its root must carry the tag. A
 * mismatched tag or an unknown layout id is rejected. Tag lookup, BR names and the dependency
 * count must match fixed values.
 */
package com.lorsario.xiangcai

import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataBinderMapperImplTest {

    private val context = RuntimeEnvironment.getApplication()
    private val mapper = DataBinderMapperImpl()

    @Test
    fun everyLayoutBindsToItsClassAndAWrongTagThrows() {
        DataBinderMapperImpl.InnerLayoutIdLookup.sKeys.forEach { (tag, layout) ->
            val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(context), layout, null, false, null)
            // For example, "layout/activity_about_us_0" loses its prefix and suffix to become
            // "activity_about_us", and its parts are capitalised and joined to "ActivityAboutUs",
            // so the expected class is ActivityAboutUsBindingImpl.
            val name = tag.removeSurrounding("layout/", "_0").split('_').joinToString("") { it.replaceFirstChar(Char::uppercase) }
            assertEquals("${name}BindingImpl", binding.javaClass.simpleName)
            assertEquals(tag, binding.root.tag)
        }
        val wrong = View(context).apply { tag = "layout/activity_main_0" }
        // The root is tagged for activity_main but the about-us id is passed: the single-view
        // overload must throw, while the array overload returns null for the same mismatch.
        val error = runCatching { mapper.getDataBinder(null, wrong, R.layout.activity_about_us) }.exceptionOrNull()
        assertTrue(error is IllegalArgumentException)
        assertNull(mapper.getDataBinder(null, arrayOf(wrong), R.layout.activity_about_us))
        assertNull(mapper.getDataBinder(null, View(context), R.string.app_name))
    }

    @Test
    fun tagsBrIdsAndDependenciesAreAsWritten() {
        assertEquals(R.layout.window_script_top, mapper.getLayoutId("layout/window_script_top_0"))
        // Lookup needs the exact tag, including its _0 suffix; a bare name or null gives 0.
        assertEquals(0, mapper.getLayoutId("layout/window_script_top"))
        assertEquals(0, mapper.getLayoutId(null))
        assertEquals("_all", mapper.convertBrIdToString(0))
        assertNull(mapper.convertBrIdToString(1))
        assertEquals(2, mapper.collectDependencies().size)
    }
}
