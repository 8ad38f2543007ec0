/*
 * Shows groups as a checkable list that can be filtered by a query field, and sends the chosen
 * group IDs on to a share screen. The Moxy presenter drives it through the ShareGroupsView calls.
 * initViews supplies a LongSparseArray of selected IDs, which the adapter only reads. updateList
 * pushes the filtered lists, and the share button is enabled or disabled from outside. Row taps
 * report each group's database ID back to the presenter. Every view call is wrapped in
 * launchWhenStarted, so calls that arrive while the fragment is stopped run once it is started
 * again.
 */
package com.server.auditor.ssh.client.fragments.sharing

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.LongSparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.sharing.groups.ShareGroupsView
import com.server.auditor.ssh.client.databinding.FragmentShareGroupsBinding
import com.server.auditor.ssh.client.databinding.ItemGroupBinding
import com.server.auditor.ssh.client.fragments.base.BaseViewHolder
import com.server.auditor.ssh.client.fragments.hostngroups.GroupContainer
import com.server.auditor.ssh.client.presenters.sharing.MultipleGroupPickerPresenter
import com.server.auditor.ssh.client.ui.icons.GroupIconProvider
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import java.text.MessageFormat

/**
 * ShareMultipleGroupsWithSearch is a fragment that represents the UI layer for displaying groups,
 * searching them and selecting the ones to share.
 */
class ShareMultipleGroupsWithSearch : MvpAppCompatFragment(), ShareGroupsView {

    private val presenter by moxyPresenter {
        MultipleGroupPickerPresenter()
    }

    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws outside that
     * window.
     */
    private var _binding: FragmentShareGroupsBinding? = null
    private val binding: FragmentShareGroupsBinding
        get() = _binding ?: throw IllegalStateException()

    /**
     * Assigned in initViews, so an updateList block that runs before any initViews block would
     * fail on this lateinit property.
     */
    private lateinit var adapter: GroupListAdapter

    private fun initToolbar() {
        binding.toolbar.title.text = getString(R.string.daily_tips_group_to_share_title)
        binding.toolbar.backImageButton.setOnClickListener { onBackClicked(it) }
    }

    private fun onShareClicked(view: View) {
        presenter.prepareGroupsForShare()
    }

    private fun onBackClicked(view: View) {
        presenter.backClicked()
    }

//region inner classes

    private class GroupViewHolder(
        private val binding: ItemGroupBinding,
        onToggleItemId: (groupId: Long) -> Unit
    ) : BaseViewHolder<GroupContainer>(binding.root) {

        /**
         * One listener serves both the row and the checkbox, so a tap on either toggles the same
         * way; itemId is the adapter's stable ID, which is the group's idInDatabase.
         */
        init {
            val toggleClickListener: View.OnClickListener =
                View.OnClickListener {
                    // Only the checkbox is flipped here; the selection array itself is left for
                    // the presenter to change.
                    binding.materialCheckbox.toggle()
                    onToggleItemId(itemId)
                }
            itemView.setOnClickListener(toggleClickListener)
            binding.materialCheckbox.setOnClickListener(toggleClickListener)
        }

        override fun bind(item: GroupContainer, selected: Boolean) {
            val context = binding.root.context
            val group = item.group
            binding.materialCheckbox.imageView.setImageDrawable(GroupIconProvider.getIcon(context))
            // MessageFormat fills the argument in the hosts_plurals pattern with the group's
            // nested host count.
            val hosts =
                MessageFormat.format(context.getString(R.string.hosts_plurals), group.countAllNestedHosts)

            binding.title.text = group.title
            binding.subtitle.text = hosts

            // The check state comes from the selection array on every bind, so a recycled row
            // never keeps another group's state.
            binding.materialCheckbox.setChecked(selected, false)
        }
    }

    private class GroupListAdapter(
        private val selectedGroupIdArray: LongSparseArray<Boolean>,
        private val onToggleItemId: (groupId: Long) -> Unit,
    ) : RecyclerView.Adapter<GroupViewHolder>() {

        val list: ArrayList<GroupContainer> = ArrayList()

        init {
            // Stable IDs make itemId in GroupViewHolder equal the group's database ID instead of
            // NO_ID.
            setHasStableIds(true)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
            val binding = ItemGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return GroupViewHolder(
                binding = binding,
                onToggleItemId = onToggleItemId,
            )
        }

        override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
            holder.bind(list[position], isGroupSelected(position))
        }

        override fun getItemCount(): Int = list.size

        override fun getItemId(position: Int): Long = list[position].group.idInDatabase

        fun isGroupSelected(position: Int): Boolean {
            // Selection is keyed by database ID rather than position, so it survives filtering
            // that reorders rows; a group missing from the array counts as unselected.
            return selectedGroupIdArray[list[position].group.idInDatabase, false]
        }
    }

//endregion

//region lifecycle
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = FragmentShareGroupsBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Dropping the binding before super keeps the fragment from holding the destroyed view.
        _binding = null
        super.onDestroyView()
    }
//endregion

// ShareGroupsView implementation

    override fun initViews(selectedGroupIdArray: LongSparseArray<Boolean>) {
        // These blocks run on the fragment's lifecycle, not the view's, and wait until it reaches
        // STARTED before touching the binding.
        lifecycleScope.launchWhenStarted {
            initToolbar()

            // GroupListAdapter
            adapter = GroupListAdapter(
                selectedGroupIdArray = selectedGroupIdArray,
                onToggleItemId = { presenter.toggleGroupSelection(it) },
            )
            binding.recyclerView.adapter = adapter
            binding.recyclerView.layoutManager = LinearLayoutManager(binding.recyclerView.context)

            // TextWatcher
            binding.queryInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                // Every edit sends the full current text, so clearing the field sends an empty
                // string; a null Editable also becomes an empty string.
                override fun afterTextChanged(s: Editable?) {
                    // The presenter filters the groups by the query text.
                    presenter.inputStringChanged(s?.toString().orEmpty())
                }

            })

            // ShareClickListener
            binding.shareButton.setOnClickListener { onShareClicked(it) }
        }
    }

    override fun enableShareButton() {
        lifecycleScope.launchWhenStarted {
            binding.shareButton.isEnabled = true
        }
    }

    override fun disableShareButton() {
        lifecycleScope.launchWhenStarted {
            binding.shareButton.isEnabled = false
        }
    }

    override fun navigateShare(groupIdArray: LongArray) {
        lifecycleScope.launchWhenStarted {
            val action = ShareMultipleGroupsWithSearchDirections
                .actionShareMultipleGroupsWithSearchToShare(groupIdArray)
            // The selected IDs go to the share destination as its navigation argument.
            findNavController().navigate(action)
        }
    }

    override fun navigateBack() {
        lifecycleScope.launchWhenStarted {
            // navigateUp returns false when there is nothing to go back to, and the hosting
            // activity is then closed instead.
            if (!findNavController().navigateUp()) {
                requireActivity().finish()
            }
        }
    }

    override fun updateList(items: List<GroupContainer>) {
        lifecycleScope.launchWhenStarted {
            // The whole list is replaced and fully redrawn with no diffing; stable IDs still match
            // views to groups.
            adapter.list.clear()
            adapter.list.addAll(items)
            adapter.notifyDataSetChanged()
        }
    }
}
