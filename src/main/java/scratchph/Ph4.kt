package ir.zenvovel.store.presentation.view.authentication
class AuthenticationActivity : androidx.appcompat.app.AppCompatActivity()
