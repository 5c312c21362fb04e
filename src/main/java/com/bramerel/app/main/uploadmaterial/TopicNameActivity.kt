/*
 * Lets the user pick a topic name and hands it back to the calling activity as a result, then
 * closes. Two lists are filled from the same bundled text asset, one topic per line. The first is
 * a wrapping grid of recommended topics. The second is a hidden list that the search box filters
 * by substring. Tapping the search box enters a search mode that hides the header and the
 * recommendations, and cancel restores them and clears the query. Every pick path (recommended
 * item, search hit or tip line) ends in returnTopicName, which sets RESULT_OK with the name under
 * key_topic_name and finishes.
 */
package com.bramerel.app.main.uploadmaterial

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.bramerel.app.R
import com.bramerel.app.main.base.BaseActivity
import core.common.app.databinding.ActivityTopicNameBinding
import app.home.adapter.SearchTopicAdapter
import app.home.adapter.TopicRecommendAdapter
import cm.lib.utils.setVisible
import java.io.BufferedReader
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TopicNameActivity : BaseActivity(), View.OnClickListener {
    private val binding by lazy { ActivityTopicNameBinding.inflate(layoutInflater) }
    /**
     * Filled asynchronously by loadSearchTopic, and read by filterTopics on each text change.
     */
    private lateinit var searchTopics: List<String>
    /**
     * Stops the search layout from being applied again when the box or edit text is tapped while
     * already searching.
     */
    private var isSearchMode = false

    private val searchAdapter by lazy {
        // Tapping a search hit returns that topic name directly; the position argument is ignored.
        SearchTopicAdapter { _, string -> returnTopicName(string) }
    }

    private fun initSearchResultList() {

        binding.topicSearchResultRv.layoutManager = LinearLayoutManager(this)
        binding.topicSearchResultRv.adapter = searchAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = Color.WHITE
        // The light-status-bar flag draws dark status icons so they stay visible on the white bar.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        setContentView(binding.root)

        initSearchResultList()

        initRecommendTopic()
        initSearchInput()
        loadSearchTopic()

        binding.imageBack.setOnClickListener(this)
        binding.searchBoxLy.setOnClickListener(this)
        binding.searchTextInputEdt.setOnClickListener(this)
        binding.topicSearchCancelTv.setOnClickListener(this)
        binding.searchTextClearIv.setOnClickListener(this)
        binding.searchTipTextTv.setOnClickListener(this)
        // The field starts unfocusable, so a tap on it arrives as a click, which onClick uses to
        // enter search mode.
        binding.searchTextInputEdt.isFocusable = false
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imageBack -> finish()
            R.id.search_box_ly,
            R.id.search_text_input_edt -> {
                if (isSearchMode) return
                isSearchMode = true
                binding.relativeLayout.setVisible(false)
                // Focus is enabled only in search mode so the field can take keyboard input.
                binding.searchTextInputEdt.isFocusable = true
                binding.searchTextInputEdt.isFocusableInTouchMode = true
                binding.searchTextInputEdt.requestFocus()
                binding.topicSearchCancelTv.setVisible(true)
                binding.searchTipLy.setVisible(false)
                binding.searchResultSplitLine.setVisible(true)
                binding.topicRecommendLy.setVisible(false)
            }
            R.id.topic_search_cancel_tv -> {
                isSearchMode = false
                binding.relativeLayout.setVisible(true)
                binding.searchTextInputEdt.isFocusable = false
                binding.searchTextInputEdt.isFocusableInTouchMode = false
                binding.searchTextInputEdt.clearFocus()
                binding.topicSearchCancelTv.setVisible(false)
                binding.searchTipLy.setVisible(true)
                binding.searchResultSplitLine.setVisible(false)
                binding.topicRecommendLy.setVisible(true)
                // Clearing the text fires afterTextChanged with length 0. That resets the tip to
                // the default text, and filterTopics then hides the result list.
                binding.searchTextInputEdt.setText("")
            }
            R.id.search_text_clear_iv -> {
                binding.searchTextInputEdt.setText("")
            }
            R.id.search_tip_text_tv -> {
                // Returns an empty name for the default tip option. afterTextChanged replaces this
                // listener once the text changes.
                returnTopicName("")
            }
        }
    }

    private fun initRecommendTopic() {
        // A row direction with wrapping lays topics out left to right and flows them onto new
        // lines when a row is full.
        binding.topicRecommendRv.layoutManager = FlexboxLayoutManager(this, FlexDirection.ROW, FlexWrap.WRAP)
        val adapter = TopicRecommendAdapter { _, string ->
            returnTopicName(string)
        }
        binding.topicRecommendRv.adapter = adapter
        loadRecommendTopic(adapter)
    }

    private fun loadRecommendTopic(adapter: TopicRecommendAdapter) {
        // The block starts once the activity is resumed. The asset is read on the IO dispatcher,
        // and the adapter is updated back on the main dispatcher.
        lifecycleScope.launchWhenResumed {
            val data = withContext(Dispatchers.IO) {
                BufferedReader(InputStreamReader(assets.open("recommend_topic_name"))).use {
                    it.lineSequence().toList()
                }
            }
            adapter.data = data
        }
    }

    private fun loadSearchTopic() {
        lifecycleScope.launchWhenResumed {
            searchTopics = withContext(Dispatchers.IO) {
                // Reads the same asset as the recommendations, so search can only match
                // recommended topics.
                BufferedReader(InputStreamReader(assets.open("recommend_topic_name"))).use {
                    it.lineSequence().toList()
                }
            }
        }
    }

    private fun initSearchInput() {
        // Returning false leaves editor actions to the default handling.
        binding.searchTextInputEdt.setOnEditorActionListener { _, _, _ -> false }
        binding.searchTextInputEdt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                s?.apply {
                    // Topic names are limited to 10 characters
                    if (length > 10) {
                        delete(10, length)
                    } else {
                        binding.searchTextClearIv.setVisible(length > 0)

                        binding.searchTipLy.setVisible(true)
                        // With an empty query the tip shows the default text and returns "".
                        // Otherwise it shows the typed text in an HTML-formatted no-result
                        // message, and tapping it returns the typed text as a new topic.
                        binding.searchTipTextTv.text = if (length == 0) {
                            binding.searchTipTextTv.setOnClickListener {
                                returnTopicName("")
                            }
                            getString(R.string.mugc_topic_pick_project_name_default)
                        } else {
                            binding.searchTipTextTv.setOnClickListener {
                                returnTopicName(s.toString())
                            }
                            Html.fromHtml(getString(R.string.mugc_topic_search_no_result, toString()))
                        }

                        filterTopics(toString())
                    }
                }
            }
        })
    }

    private fun filterTopics(s: String) {
        // The match is a case-sensitive substring test. A blank query such as "" or "  " yields no
        // results, which brings back the recommendations and hides the result list.
        val result = searchTopics.filter { !s.isBlank() && it.contains(s) }
        if (result.isEmpty()) {
            binding.topicRecommendLy.setVisible(true)
            binding.topicSearchResultRv.setVisible(false)
            searchAdapter.data = ArrayList()
        } else {
            binding.topicRecommendLy.setVisible(false)
            binding.topicSearchResultRv.setVisible(true)
            searchAdapter.data = result.toMutableList()
        }
    }

    /**
     * The name may be empty when the default option was chosen.
     */
    private fun returnTopicName(it: String) {
        val intent = Intent()
        intent.putExtra("key_topic_name", it)
        setResult(RESULT_OK, intent)
        finish()
    }
}
