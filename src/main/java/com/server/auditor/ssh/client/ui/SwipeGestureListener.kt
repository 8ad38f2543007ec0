package com.server.auditor.ssh.client.ui

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

/** Calls [onSwipeGesture] on a horizontal fling; the touches still reach the view. */
open class SwipeGestureListener(context: Context) : View.OnTouchListener {

    private val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            if (abs(velocityX) > abs(velocityY)) onSwipeGesture()
            return false
        }
    })

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        detector.onTouchEvent(event)
        return false
    }

    open fun onSwipeGesture() {}
}
