// Stand-in for App's base class, an Application subclass of a library: a plain open Application.
package s0

import android.app.Application

open class b_2 : Application()
