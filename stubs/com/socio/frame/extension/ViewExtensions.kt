// Framework stand-in.
package com.socio.frame.extension

import android.view.View

fun View.gone() { visibility = View.GONE }

fun View.visible() { visibility = View.VISIBLE }
