// Stand-in for MMKV, whose served AAR holds only Android-native libraries that don't load on the
// JVM: initialize sets the store's folder up, and mmkvWithID gives one store per id.
package com.tencent.mmkv

import android.content.Context
import java.io.File

class MMKV private constructor(private val id: String, private val mode: Int) {
    companion object {
        const val MULTI_PROCESS_MODE = 2
        private var rootDir: String? = null
        private val stores = HashMap<String, MMKV>()

        @JvmStatic
        fun initialize(context: Context): String =
            File(context.filesDir, "mmkv").apply { mkdirs() }.path.also { rootDir = it }

        @JvmStatic
        @Synchronized
        fun mmkvWithID(id: String, mode: Int): MMKV {
            checkNotNull(rootDir) { "MMKV is not initialized" }
            // A bare object per id; real MMKV opens a memory-mapped file store.
            return stores.getOrPut(id) { MMKV(id, mode) }
        }
    }
}
