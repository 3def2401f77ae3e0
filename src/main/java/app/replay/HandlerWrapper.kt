package app.replay

import android.os.Handler

/** The main thread's handler, as MainThreadHandler makes it. */
class HandlerWrapper(val handler: Handler)
