package o

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.calmezo.firstlight.R
import com.dormevan.oracle.api.OracleService
import kotlinx.coroutines.launch
import oracle.Outcome
import shared.errorDescription

/**
 * The gift code screen that the support menu's Redeem Gift Code item opens: the Oracle that the item
 * hands over in [cubiform] redeems the code typed in for the user (`POST v2/users/gift_code/redeem`).
 */
class GiftCodeActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gift_code)
        findViewById<View>(R.id.redeem_gift_code).setOnClickListener {
            val code = findViewById<EditText>(R.id.gift_code).text.toString().trim()
            val oracle = cubiform ?: return@setOnClickListener
            lifecycleScope.launch {
                val outcome = oracle.repository.redeemGiftCode(OracleService.Users.GiftCodeRedemptionRequest(code))
                val message = if (outcome is Outcome.Failure) outcome.error.errorDescription() else "Gift code redeemed"
                Toast.makeText(this@GiftCodeActivity, message, Toast.LENGTH_LONG).show()
                if (outcome is Outcome.Success) finish()
            }
        }
    }

    companion object {
        internal var cubiform: Cubiform? = null
    }
}
