@file:JvmMultifileClass
@file:JvmName("c")

package g.a.a.a.v0.m.k1

import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/** GlideApp.with(view): the view's request manager. */
fun Q0(view: View): RequestManager = Glide.with(view)
