/*
 * Runs the app's startup step. Once the view exists, it launches a lifecycle-bound coroutine that
 * initializes the hosting MainActivity's shared view model, builds and starts the message service
 * from that view model's configs, then waits for initialization to finish. After that it either
 * shows the not-ready view or tells the parent fragment manager that startup is done. The binding
 * is set in onCreateView and cleared in onDestroy.
 */
package o

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.calmezo.firstlight.MainActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class StartupFragment : Fragment() {
    private var _binding: startup? = null

    private val binding: startup
        get() = _binding!!

    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = startup.inflate(inflater, container)
        val root = binding.root
        return root
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.launchStartup()
    }

    // Runs the startup sequence: initialize, start the message service, wait, then update the screen.
    private fun launchStartup(): Job {
        // lifecycleScope cancels this coroutine when the fragment's lifecycle is destroyed, so
        // later steps may never run.
        return lifecycleScope.launch {
            getViewModel().initialize()
            setupUi()
            getViewModel().awaitInitialization()
            updateVisibility()
        }
    }

    private fun getViewModel(): MainViewModel {
        val activity = this.requireActivity()
        // The cast throws ClassCastException if the fragment is hosted by any activity other than
        // MainActivity.
        return (activity as MainActivity).getMainViewModel()
    }

    private fun updateVisibility() {
        val viewModel = this.getViewModel()
        val z = viewModel.isReady()
        // When not ready, no fragment result is sent, so the parent is never told startup
        // finished.
        if (!z) {
            binding.notReadyView.setVisibility(View.VISIBLE)
            binding.loadingView.setVisibility(View.GONE)
            return
        }
        // Tells the parent that startup has finished.
        this.getParentFragmentManager().setFragmentResult("startup-fragment-result-request-key", Bundle(0))
    }

    private fun setupUi() {
        val applicationContext = this.requireContext().getApplicationContext()
        MessageService()
        val guid = this.requireActivity()
        val connected = MutableStateFlow(false)
        val consumers = ArrayList<MessageTypeDescriptor>()
        val viewModel = this.getViewModel()
        val shutter = viewModel.getSourceConfig()
        // Consumers are added in this order: source, default, system, shutter. With both configs
        // null, the list holds only the default and system consumers.
        if (shutter != null) {
            consumers.add(SourceConsumer(applicationContext, shutter))
        }
        consumers.add(DefaultConsumer(applicationContext))
        consumers.add(SystemConsumer(applicationContext))
        val viewModel2 = this.getViewModel()
        val shutter2 = viewModel2.getShutterConfig()
        if (shutter2 != null) {
            consumers.add(ShutterConsumer(applicationContext, shutter2))
        }
        val producers = ArrayList<MessageTypeDescriptor>()
        val viewModel3 = this.getViewModel()
        val shutter3 = viewModel3.getShutterConfig()
        if (shutter3 != null) {
            // A non-null shutter config therefore produces both a shutter consumer and a shutter
            // producer.
            producers.add(ShutterProducer(applicationContext, shutter3))
        }
        // The service starts bound to the activity, with a hub built from the same application
        // context and lists, and at most 3 retries.
        MessageService.start(guid, MessageHub.create(applicationContext, connected, consumers, producers), MessageSettings.Options(maxRetries = 3))
    }

    public override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    companion object {
        fun newInstance(): StartupFragment {
            return StartupFragment()
        }
    }
}
