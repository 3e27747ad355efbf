/*
 * Lets the user add or edit a suggestion made of a title and a web address. onCreate reads the
 * entity and edit flag from the intent, then seeds the view model's title and link LiveData from
 * it. Observers on those values switch the save button on or off and load a site logo. Saving goes
 * through the view model, which answers through the onError and onSaveSuggestion callbacks set in
 * addListeners. Every exit goes through the overridden finish, which adds a swipe-down transition.
 */
package com.example.ornet.ui.browsertab.activities.addSuggestion

import android.graphics.Color
import android.os.Bundle
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.example.ornet.common.constants.Constants
import com.example.ornet.common.ext.changeNavigationBarColor
import com.example.ornet.common.ext.changeStatusBarColor
import com.example.ornet.common.ext.disable
import com.example.ornet.common.ext.enable
import com.example.ornet.common.ext.hideKeyboard
import com.example.ornet.common.ext.isWebAddress
import com.example.ornet.common.ext.removeUnderline
import com.example.ornet.common.ext.setupEllipsizeOnFocus
import com.example.ornet.common.ext.swipeDownTransition
import com.example.ornet.data.local.suggestion.SuggestionEntity
import com.example.ornet.databinding.ActivityAddSuggestionBinding
import com.ornet.torbrowser.R
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class AddSuggestionActivity : Hilt_AddSuggestionActivity() {

    val viewModel: AddSuggestionViewModel by viewModels()

    private lateinit var binding: ActivityAddSuggestionBinding

    var isEdit: Boolean = false

    /**
     * Back press only calls finish, so it gets the same closing transition as the close button and
     * a successful save.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
        }
    }

    var suggestionEntity: SuggestionEntity? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAddSuggestionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        // Must run before setTitle and setAddress, which read suggestionEntity; if the extra is
        // absent the entity stays null and neither posts a value.
        getDataFromIntent()

        removeEditTextBackground()

        addListeners()

        setTitle()

        setAddress()

        changeStatusBarColor(R.color.statusBarColor)

        changeNavigationBarColor(R.color.statusBarColor)

        binding.edtTitle.setupEllipsizeOnFocus()

        binding.edtAddress.setupEllipsizeOnFocus()

        binding.root.setOnClickListener {
            it.hideKeyboard()
        }

    }

    fun getDataFromIntent() {
        suggestionEntity = intent.getParcelableExtra("suggestionEntity")
        isEdit = intent.getBooleanExtra("isEdit", false)
    }

    fun removeEditTextBackground() {
        binding.edtAddress.setBackgroundColor(Color.TRANSPARENT)
        binding.edtTitle.setBackgroundColor(Color.TRANSPARENT)
        binding.edtAddress.removeUnderline()
        binding.edtTitle.removeUnderline()
    }

    fun addListeners() {

        // Turns the save button back on, since the click handler turned it off before asking the
        // view model to save.
        viewModel.onError = {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
            binding.tvSave.isEnabled = true
        }

        viewModel.onSaveSuggestion = {
            binding.root.hideKeyboard()
            MainScope().launch(Dispatchers.Main) {
                delay(200)
                Toast.makeText(
                    this@AddSuggestionActivity,
                    "${viewModel.webTitle.value} ${if (isEdit) "has updated" else "has added"}",
                    Toast.LENGTH_SHORT
                ).show()
                finish()
            }
        }

        // An entity with an empty id is saved under a fresh id; otherwise it is updated
        binding.tvSave.setOnClickListener {
            // A null entity makes this comparison false, so it takes the update path with a random
            // id; an entity whose id is "" gets a new UUID and is saved; any other id is updated
            // under that id.
            if (suggestionEntity?.id?.isEmpty() == true) {
                suggestionEntity?.id = UUID.randomUUID().toString()
                binding.tvSave.isEnabled = false

                // The id was set just above, so the fallback UUID is used only if the entity is
                // null here.
                val id = suggestionEntity?.id ?: UUID.randomUUID().toString()
                viewModel.onSaveSuggestion(this, isEdit, id)
            } else {
                binding.tvSave.isEnabled = false

                val id = suggestionEntity?.id ?: UUID.randomUUID().toString()
                viewModel.onUpdateSuggestion(this, isEdit = isEdit, id = id)
            }
        }

        // Each link change re-checks the save button; the logo is requested from
        // Constants.WEB_IMAGE_LOAD_URL with the address appended only when the address passes
        // isWebAddress, otherwise the previous image stays.
        viewModel.webLink.observe(this) { webAddress ->
            shouldEnableOrDisableSaveButton()
            if (webAddress.isWebAddress()) {
                Glide.with(this)
                    .load(Constants.WEB_IMAGE_LOAD_URL + webAddress)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(binding.ivWebLogo)
            }
        }

        viewModel.webTitle.observe(this) {
            shouldEnableOrDisableSaveButton()
        }

        binding.btnClose.setOnClickListener {
            finish()
        }
    }

    fun shouldEnableOrDisableSaveButton() {
        if (isSaveEnable()) {
            binding.tvSave.enable()
        } else {
            binding.tvSave.disable()
        }
    }

    /**
     * Both the view model's flag and a valid link are required; a null link is checked as an empty
     * string.
     */
    fun isSaveEnable(): Boolean {
        return viewModel.isSaveButtonEnable && (viewModel.webLink.value ?: "").isWebAddress()
    }

    fun setTitle() {
        if (suggestionEntity?.title.isNullOrEmpty().not()) {
            // postValue delivers the value later on the main thread, and the webTitle observer
            // then re-checks the save button.
            viewModel.webTitle.postValue(suggestionEntity?.title)
        }
    }

    fun setAddress() {
        if (suggestionEntity?.url.isNullOrEmpty().not()) {
            viewModel.webLink.postValue(suggestionEntity?.url)
        }
    }

    /**
     * The transition runs after super.finish for every path that closes this screen.
     */
    override fun finish() {
        super.finish()
        swipeDownTransition()
    }

}
