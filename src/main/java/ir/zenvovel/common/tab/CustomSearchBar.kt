/*
 * A TV search bar in the leanback style. It inflates its own layout, then wires a text editor and
 * a speech orb whose listeners call back into it. Typed or recognised text passes through
 * setSearchQueryInternal into the query field, which schedules a delayed search on the listener,
 * while submitQuery schedules one at once. Voice search is a start/stop pair built on the
 * recognizing and listening flags and an injected SpeechRecognizer. The view references are
 * lateinit and are filled in onFinishInflate, so most methods must not run before inflation ends,
 * and the sound pool exists only while the bar is attached to a window.
 */
package ir.zenvovel.common.tab

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import android.os.Handler
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.text.TextUtils
import android.util.AttributeSet
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.content.res.ResourcesCompat
import androidx.leanback.widget.SearchEditText
import androidx.leanback.widget.SearchOrbView
import androidx.leanback.widget.SpeechOrbView
import androidx.leanback.widget.SpeechRecognitionCallback

import app.search.QueryChangedRunnable
import ir.zenvovel.common.R
import keyboard.KeyboardDismissHandler
import app.ads.sync.SearchFragment
import searchbar.EditorActionListener
import app.tabs.InputTextWatcher
import searchbar.SearchBarListener
import searchbar.SearchBarPermissionListener
import searchbar.SearchRecognitionListener
import searchbar.SpeechOrbListener
import app.tabs.TabFocusListener
import app.channel.details.SpeechSearchFragment

import timber.log.Timber

class CustomSearchBar : RelativeLayout {

  companion object {
    const val ZERO = 0
  }

  /**
   * Every search call casts this to SearchFragment, so whatever is set here must be one.
   */
  var listener : SearchBarListener? = null

  private val handler = Handler()

  /**
   * Filled in onFinishInflate; the methods that touch these views without an isInitialized check
   * must run after that.
   */
  lateinit var searchEditText : SearchEditText
  lateinit var speechOrb : SpeechOrbView
  lateinit var searchIcon : ImageView

  /**
   * The hint last built by updateHint; stopVoiceSearch puts it back on the editor.
   */
  var hintText : String? = null
  private var title : String? = null
  private var badgeDrawable : Drawable? = null

  lateinit var itemsBackground : Drawable

  private var speechRecognizer : SpeechRecognizer? = null

  var isFocusRequested = false
  /**
   * True from startListening until cancel; stopVoiceSearch and setSpeechRecognizer cancel the
   * recognizer only while this holds.
   */
  var listening = false

  lateinit var soundPool : SoundPool
  private var permissionListener : SearchBarPermissionListener? = null
  /**
   * Keeps startVoiceSearch from starting twice and makes stopVoiceSearch a no-op when nothing
   * runs.
   */
  var recognizing = false
  /**
   * The text last accepted by setSearchQueryInternal, kept apart from the editor text so that
   * voice search can empty the editor and stopVoiceSearch can restore it.
   */
  var query : String? = ""
  /**
   * Maps each raw sound resource id to the id SoundPool returned when loading it; refilled on
   * every attach.
   */
  val soundIds = SparseIntArray()

  /**
   * The colors and alphas below are read once in the constructor, and updateFocusState switches
   * between the focused and idle sets.
   */
  val viewContext : Context
  val inputMethodManager : InputMethodManager
  val unfocusedTextColor : Int
  val idleTextColor : Int
  val focusedAlpha : Int
  val idleAlpha : Int
  val focusedTextColor : Int
  val idleHintColor : Int

  /**
   * The layout is inflated into this view itself, and the bar is pinned to the parent's top at a
   * fixed height; turning clipChildren off lets children draw past their own bounds.
   */
  constructor(context : Context, paramAttributeSet : AttributeSet) : super(context, paramAttributeSet, ZERO) {
    viewContext = context
    val resources = getResources()
    LayoutInflater.from(getContext()).inflate(R.layout.lb_search_bar, this, true)
    val height = getResources().getDimensionPixelSize(R.dimen.lb_search_bar_height)
    val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, height)
    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
    setLayoutParams(layoutParams)
    setBackgroundColor(Color.TRANSPARENT)
    setClipChildren(false)
    query = ""
    inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    unfocusedTextColor = resources.getColor(R.color.lb_search_text_color_notfocused)
    idleTextColor = resources.getColor(R.color.lb_search_text_color_idle)
    focusedAlpha = resources.getInteger(R.integer.lb_search_bar_focused_key_background_alpha)
    idleAlpha = resources.getInteger(R.integer.lb_search_bar_idle_key_background_alpha)
    focusedTextColor = resources.getColor(R.color.lb_search_text_color_focused)
    idleHintColor = resources.getColor(R.color.lb_search_hint_text_color_idle)
  }

  /** Focus goes back from the speech orb to the text editor. */
  fun requestFocusFromVoice() {
    searchEditText.requestFocus()
  }

  fun hideKeyboard() {
    val windowToken = searchEditText.getWindowToken()
    inputMethodManager.hideSoftInputFromWindow(windowToken, ZERO)
  }


  /**
   * Runs only when no recognition is under way and a recognizer has been set; focus is taken
   * first, even when the call then returns for lack of a recognizer.
   */
  fun startVoiceSearch() {
    if (recognizing) {

      return
    }

    if (!hasFocus()) {
      requestFocus()
    }

    if (speechRecognizer == null) {
      return
    }

    // Without RECORD_AUDIO it asks the permission listener's target fragment, with request code 0,
    // and returns with recognizing still false so a later call can try again; with no permission
    // listener it throws.
    if (getContext().checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
      val callback = permissionListener
      if (callback != null) {
        (callback.target as SpeechSearchFragment).requestPermissions(
            arrayOf(Manifest.permission.RECORD_AUDIO), 0)
        return
      }
      throw IllegalStateException(Manifest.permission.RECORD_AUDIO + " required for search")
    } else {
      // The editor is emptied so that recognised words fill it from blank, and both flags are set
      // before listening starts.
      recognizing = true
      searchEditText.setText("")
      val i = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
      // Asks for web-search language modelling, partial results while the user speaks, and Persian
      // ("fa") recognition.
      i.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, "web_search")
      i.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
      i.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "fa")
      speechRecognizer!!.setRecognitionListener(SearchRecognitionListener(this, ZERO))
      listening = true
      speechRecognizer!!.startListening(i)
    }
  }

  /**
   * Does nothing unless recognizing. It writes the stored query and hint back into the editor,
   * then shows the orb as idle; cancel is called only while listening, and the recognition
   * listener is detached whenever a recognizer is set.
   */
  fun stopVoiceSearch() {
    if (!recognizing) {
      return
    }
    searchEditText.setText(query)
    searchEditText.setHint(hintText)
    recognizing = false

    if (speechRecognizer != null) {
      speechOrb.showNotListening()
      if (listening) {
        speechRecognizer!!.cancel()
        listening = false
      }
      speechRecognizer!!.setRecognitionListener(null)
    }
  }

  /**
   * An empty or null query does nothing; otherwise a search is scheduled with delay 0 and the
   * event is logged, whereas a typed change waits 4000 ms.
   */
  fun submitQuery() {
    val s = query

    if (!TextUtils.isEmpty(query)) {
      if (listener != null) {

        Timber.d("Search Query Text Submit %s", s)
        (listener as SearchFragment).scheduleSearch(ZERO.toLong(), s!!)
        SearchFragment.logSearchEvent(s)
      }
    }
  }

  fun setTitle(title : String?) {
    this.title = title
    updateHint()
  }

  fun getTitle() : String? = title

  fun getHint() : CharSequence? = hintText

  /**
   * Picks the hint from the title and orb focus. With title "Movies" and the orb unfocused it
   * formats lb_search_bar_hint_with_title with "Movies"; with the orb focused it uses the speech
   * variant and passes an empty string instead of the title; with no title it uses the speech hint
   * or the plain hint. speechOrb is read with no guard, so onFinishInflate must have run.
   */
  fun updateHint() {
    var str1 = getResources().getString(R.string.lb_search_bar_hint)
    if (!TextUtils.isEmpty(title)) {
      str1 = if (speechOrb.isFocused()) {
        getResources().getString(R.string.lb_search_bar_hint_with_title_speech, "")
      } else {
        getResources().getString(R.string.lb_search_bar_hint_with_title, title)
      }
    } else if (speechOrb.isFocused()) {
      str1 = getResources().getString(R.string.lb_search_bar_hint_speech)
    }
    hintText = str1
    // The hint is stored even before the editor exists; on API 28 and below the vazir font is
    // applied again with each hint.
    if (::searchEditText.isInitialized) {
      searchEditText.setHint(str1)
      if (Build.VERSION.SDK_INT <= 28) {
        searchEditText.setTypeface(ResourcesCompat.getFont(viewContext, R.font.vazir))
      }
    }
  }

  /**
   * When focused, the items background takes the focused alpha and the hint takes the focused
   * color, while the text gets the focused color only if the orb holds focus and the not-focused
   * color otherwise. When not focused, idle values are used. updateHint follows because the hint
   * text also depends on orb focus.
   */
  fun updateFocusState(hasFocus : Boolean) {
    if (hasFocus) {
      itemsBackground.setAlpha(focusedAlpha)
      if (speechOrb.isFocused()) {
        searchEditText.setTextColor(focusedTextColor)
        searchEditText.setHintTextColor(focusedTextColor)
      } else {
        searchEditText.setTextColor(unfocusedTextColor)
        searchEditText.setHintTextColor(focusedTextColor)
      }
    } else {
      itemsBackground.setAlpha(idleAlpha)
      searchEditText.setTextColor(idleTextColor)
      searchEditText.setHintTextColor(idleHintColor)
    }
    updateHint()
  }


  /**
   * A new pool (2 streams, system stream) is built on every attach and released on detach. Each of
   * the four raw sounds is loaded and its pool id stored under its resource id.
   */
  public override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    soundPool = SoundPool(2, AudioManager.STREAM_SYSTEM, ZERO)
    val soundResIds = intArrayOf(R.raw.rec10, R.raw.rec01, R.raw.rec11, R.raw.rec00)
    for (soundResId in soundResIds) {
      soundIds.put(soundResId, soundPool.load(viewContext, soundResId, 1))
    }
  }

  /**
   * Voice search is stopped before the pool is released and before super runs, while the views are
   * still attached.
   */
  public override fun onDetachedFromWindow() {
    stopVoiceSearch()
    soundPool.release()
    super.onDetachedFromWindow()
  }

  /**
   * Views are looked up here because the inflated children exist only once inflation has finished.
   * A badge set earlier is applied now. The editor and orb each get a TabFocusListener, told apart
   * by its int argument, and the focus colors are synced before the hint.
   */
  public override fun onFinishInflate() {
    super.onFinishInflate()
    val searchBarView = findViewById<RelativeLayout>(R.id.lb_search_bar_items)
    itemsBackground = searchBarView!!.getBackground()
    searchEditText = findViewById<SearchEditText>(R.id.lb_search_text_editor)!!
    searchIcon = findViewById<ImageView>(R.id.lb_search_bar_badge)!!
    if (badgeDrawable != null) {
      searchIcon.setImageDrawable(badgeDrawable)
    }
    searchEditText.setOnFocusChangeListener(TabFocusListener(this, ZERO))
    searchEditText.addTextChangedListener(InputTextWatcher(this, QueryChangedRunnable(this), ZERO))
    searchEditText.setOnKeyboardDismissListener(KeyboardDismissHandler(this, 6))
    searchEditText.setOnEditorActionListener(EditorActionListener(this, ZERO))
    searchEditText.setPrivateImeOptions("escapeNorth,voiceDismiss")
    speechOrb = findViewById<SpeechOrbView>(R.id.lb_search_bar_speech_orb)!!
    speechOrb.setOnOrbClickedListener(SpeechOrbListener(this, ZERO))
    speechOrb.setOnFocusChangeListener(TabFocusListener(this, 1))
    updateFocusState(hasFocus())
    updateHint()
  }

  public override fun onVisibilityChanged(changedView : View, visibility : Int) {
    super.onVisibilityChanged(changedView, visibility)
    // Only GONE empties the editor, not INVISIBLE; the stored query is left as it is.
    if (visibility == View.GONE) {
      searchEditText.setText("")
    }
  }

  fun setSearchAffordanceColors(orbColor : SearchOrbView.Colors) {
    if (::speechOrb.isInitialized) {
      speechOrb.setNotListeningOrbColors(orbColor)
    }
  }

  @Deprecated("Has no effect")
  fun setSpeechRecognitionCallback(callback : SpeechRecognitionCallback?) {}

  /**
   * Stops any running search, then detaches and cancels the old recognizer before swapping in the
   * new one; passing null makes later startVoiceSearch calls return early.
   */
  fun setSpeechRecognizer(speechRecognizer : SpeechRecognizer?) {
    stopVoiceSearch()
    if (this.speechRecognizer != null) {
      this.speechRecognizer!!.setRecognitionListener(null)
      if (listening) {
        this.speechRecognizer!!.cancel()
        listening = false
      }
    }
    this.speechRecognizer = speechRecognizer
  }

  /**
   * stopVoiceSearch runs first because it writes the stored query into the editor; run after
   * setText, it would replace the new text with the old query.
   */
  fun setSearchQuery(query : String?) {
    stopVoiceSearch()
    searchEditText.setText(query)
    setSearchQueryInternal(query)
  }

  /**
   * TextUtils.equals turns a repeat of the same text, or null after null, into a no-op, so no
   * search is scheduled again; a new query is stored and a search is scheduled 4000 ms ahead.
   */
  fun setSearchQueryInternal(query : String?) {
    if (TextUtils.equals(this.query, query)) {
      return
    }
    this.query = query
    if (listener != null) {
      val q = query!!
      Timber.d("Search Query Text Change %s", q)
      (listener as SearchFragment).scheduleSearch(4000L, q)
    }
  }

  fun getBadgeDrawable() : Drawable? = badgeDrawable

  /**
   * Before onFinishInflate only the field is set, and onFinishInflate applies the stored image
   * later.
   */
  fun setBadgeDrawable(drawable : Drawable?) {
    badgeDrawable = drawable
    if (::searchIcon.isInitialized) {
      searchIcon.setImageDrawable(drawable)
      if (drawable != null) {
        searchIcon.setVisibility(View.VISIBLE)
      } else {
        searchIcon.setVisibility(View.GONE)
      }
    }
  }

  fun setSearchBarListener(paramSearchBarListener : SearchBarListener?) {
    listener = paramSearchBarListener
  }

  fun setPermissionListener(paramSearchBarPermissionListener : SearchBarPermissionListener?) {
    permissionListener = paramSearchBarPermissionListener
  }

  /**
   * Forwards the id to both focusable children rather than to this layout, since focus leaves from
   * them.
   */
  override fun setNextFocusDownId(viewId : Int) {
    speechOrb.setNextFocusDownId(viewId)
    searchEditText.setNextFocusDownId(viewId)
  }

  /**
   * Ignored before inflation, like setSearchAffordanceColors.
   */
  fun setSearchAffordanceColorsInListening(color : SearchOrbView.Colors) {
    if (::speechOrb.isInitialized) {
      speechOrb.setListeningOrbColors(color)
    }
  }

}
