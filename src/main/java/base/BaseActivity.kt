package base

import androidx.appcompat.app.AppCompatActivity

/** The base of the app's injected activities (Hilt's generated activity bases stand on it). */
abstract class BaseActivity : AppCompatActivity()
