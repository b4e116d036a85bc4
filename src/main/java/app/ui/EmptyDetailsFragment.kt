/*
 * Fragment that only inflates the empty-details layout without attaching it, leaving the container
 * to add the returned view.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.fragment.BaseFragment
import com.cynorix.cropio.R

class EmptyDetailsFragment : BaseFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_empty_details, container, false)
    }
}
