package ir.zenvovel.store.ui.activities
class MainActivity : androidx.appcompat.app.AppCompatActivity()
