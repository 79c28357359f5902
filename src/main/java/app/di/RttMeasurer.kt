package app.di

import D5.PushParser

import F5.RttSampler

import M1.h_2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

object RttMeasurer {

    val scope = CoroutineScope(Job())

    val fastRttSampler = lazy { RttSampler() }

    val averageRttSampler = lazy { RttSampler() }

    val slowRttSampler = lazy { RttSampler() }

    /**
     * Only averageRttSampler is used, and it is created on first call.
     */
    suspend fun measureRtt(request: PushParser): Any? {
        val flow = averageRttSampler.value.sample(request)
        return h_2.H(flow)
    }
}
