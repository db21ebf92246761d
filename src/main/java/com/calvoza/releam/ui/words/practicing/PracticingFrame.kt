/*
 * Stacks practice cards in one layer: the current card on top, an optional next card under it, and
 * up to two decorative empty cards at the bottom. Touch flows from onInterceptTouchEvent, which
 * records the gesture start and decides whether to take over a move, to onTouchEvent, which drags
 * the current card through setCardPosition and passes the lift to onTouchRelease. On release the
 * card either plays the move-away animation toward the frame edge or the return animation back to
 * its rest position. The gesture fields touchStartPoint, activePointerId, velocityTracker,
 * cardDragOrigin and isDragging are filled on ACTION_DOWN and cleared on release, cancel,
 * resetCardState and reset. While any of the five animators runs, touch input is swallowed, and
 * every animator is cancelled on detach.
 */
package com.calvoza.releam.ui.words.practicing

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PointF
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ScrollView
import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import app.animation.CardResult
import app.animation.PracticingAnimatorListener
import app.animation.PracticingFrameAnimator
import app.animation.SwipeTarget
import app.practice.card.PracticeCardView
import app.binding.CardForegroundBinding
import app.swipe.CardSwipeResolver
import app.tts.FlipAnimationListener
import app.tts.FlipUpdateListener
import com.calvoza.releam.R
import java.lang.Math.signum
import kotlin.math.abs
import kotlin.math.hypot

/**
 * The constructor takes a non-null AttributeSet, so a caller building the frame from code must
 * supply one.
 */
class PracticingFrame(
    context: Context, attrs: AttributeSet
) : FrameLayout(context, attrs) {

    companion object {
        /**
         * Passed as the state argument to PracticingFrameAnimator when the first card enters.
         */
        const val DEFAULT_STATE = 0
    }

    /**
     * Height cap enforced in onMeasure; any child measured taller is measured again at exactly
     * this height.
     */
    private val maxCardHeight = resources.getDimensionPixelSize(R.dimen.practice_max_card_height)
    /**
     * Elevation that resetCardState gives the current card.
     */
    @JvmField
    val cardElevation = resources.getDimension(R.dimen.practice_card_elevation)
    /**
     * Lower elevation for the next card waiting underneath.
     */
    @JvmField
    val minCardElevation = resources.getDimension(R.dimen.practice_card_min_elevation)
    /**
     * Pixel distance a pointer must move on at least one axis before a drag or an intercept can
     * start.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * Even-indexed empty cards in setEmptyCardCount use the First angle and offsets; odd-indexed
     * ones use the Second values.
     */
    private val emptyCardAngleFirst = resources.getInteger(R.integer.practicing_empty_card_angle_first).toFloat()
    private val emptyCardAngleSecond = resources.getInteger(R.integer.practicing_empty_card_angle_second).toFloat()
    private val emptyCardTransitionXFirst = resources.getDimension(R.dimen.practicing_empty_card_transition_x_first)
    private val emptyCardTransitionYFirst = resources.getDimension(R.dimen.practicing_empty_card_transition_y_first)
    private val emptyCardTransitionXSecond = resources.getDimension(R.dimen.practicing_empty_card_transition_x_second)
    private val emptyCardTransitionYSecond = resources.getDimension(R.dimen.practicing_empty_card_transition_y_second)

    /**
     * Its fraction runs linearly from 0 to 1 over 350 ms, and the update listener scales the exit
     * offset by that fraction.
     */
    private val moveAwayAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 350L
        interpolator = LinearInterpolator()
    }

    /**
     * No duration or interpolator is set here, so the ValueAnimator defaults apply.
     */
    private val returnAnimator = ValueAnimator.ofFloat(0f, 1f)
    /**
     * Not started in this class, but while it runs onTouchEvent ignores input, and
     * cancelAnimations stops it.
     */
    @JvmField
    val skipAnimator = ValueAnimator.ofFloat(0f, 1f)
    /**
     * Drives the fade-in of the first card in addCard.
     */
    private val enterAnimator = ValueAnimator.ofFloat(0f, 1f)
    /**
     * Drives the 150 ms flip started by flipCard.
     */
    private val flipAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 150L
        interpolator = LinearInterpolator()
    }

    /**
     * Maps offsets or a card to a CardResult; used for the intercept check, the mark choice and
     * the release decision.
     */
    @JvmField
    val swipeResolver = CardSwipeResolver()
    /**
     * Tracks the drag velocity between ACTION_DOWN and release; null when no drag runs.
     */
    @JvmField
    var velocityTracker: VelocityTracker? = null
    /**
     * Upper bound passed to computeCurrentVelocity; minFlingVelocity is the speed a release must
     * exceed to count as a fling.
     */
    private val maxFlingVelocity = ViewConfiguration.get(context).scaledMaximumFlingVelocity.toFloat()
    private val minFlingVelocity = ViewConfiguration.get(context).scaledMinimumFlingVelocity

    // target call-backs
    var onCardLearnedCallback: ((PracticeCardView) -> Any?)? = null
    var onCardNotLearnedCallback: ((PracticeCardView) -> Any?)? = null
    var onCardSkippedCallback: ((PracticeCardView) -> Any?)? = null

    // options
    var autoMoveCardAwayEnabled = false

    // internal state
    @JvmField
    var touchStartPoint: PointF? = null
    /**
     * Only this card is dragged; nextCard stays disabled beneath it until a move-away begins.
     */
    @JvmField
    var currentCard: PracticeCardView? = null
    @JvmField
    var nextCard: PracticeCardView? = null
    /**
     * Id of pointer index 0 at ACTION_DOWN; findPointerPosition follows only this pointer, so
     * other fingers do not move the card.
     */
    @JvmField
    var activePointerId: Int? = null
    /**
     * Pointer position at the moment the drag crossed the slop; the card's translation is the
     * pointer minus this point, so the card does not jump by the slop distance.
     */
    @JvmField
    var cardDragOrigin: PointF? = null
    /**
     * Once true, onInterceptTouchEvent takes every event, so children get nothing until the drag
     * ends.
     */
    @JvmField
    var isDragging = false
    /**
     * Set by flingCardAway; while true, onTouchEvent ignores input.
     */
    @JvmField
    var isFlyingAway = false

    // API
    val currentCardView: PracticeCardView? get() = currentCard
    val nextCardView: PracticeCardView? get() = nextCard

    /**
     * Takes over a move only if it lies inside the current card, passes the slop, and no scroll
     * view of the card can scroll that way. A learned or not-learned swipe on an unexpanded card
     * whose training type is none of the three listed keys is not taken over. Instead the gesture
     * state is cleared and the card is expanded.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if(isDragging) return true
        if(event.action == MotionEvent.ACTION_DOWN) {
            // ACTION_DOWN is recorded but never intercepted, so children still receive taps.
            recordTouchStart(event)
            return false
        }
        // With no position for the tracked pointer, the gesture stays with the children.
        val point = findPointerPosition(event) ?: return false
        val isMoving = run {
            if(event.action != MotionEvent.ACTION_MOVE) return@run false
            // Moves seen before the intercept are fed to the tracker too, so the velocity at
            // release includes the start of the gesture.
            velocityTracker?.addMovement(event)
            if(touchStartPoint == null || activePointerId == null) return@run false
            val isInsideCard = currentCard?.let { card ->
                val rect = Rect()
                card.getDrawingRect(rect)
                offsetDescendantRectToMyCoords(card, rect)
                rect.contains(point.x.toInt(), point.y.toInt())
            } ?: false
            if(!isInsideCard || !isBeyondTouchSlop(point)) return@run false
            // a scrollable content of the card keeps the gesture
            val canScroll = currentCard?.let { card ->
                val scrollView = card.scrollView ?: return@let false
                (!card.delegate.expanded && canScrollAtTouch(point, scrollView)) ||
                    card.hintScrollView?.let { hintScrollView ->
                        card.delegate.expanded && canScrollAtTouch(point, hintScrollView)
                    } == true
            } ?: false
            !canScroll
        }
        if(isMoving) {
            val shouldInterceptSwipe = touchStartPoint?.let { origin ->
                val dx = point.x - origin.x
                val dy = point.y - origin.y
                currentCard?.let { card ->
                    !card.delegate.expanded &&
                    card.trainingType != context.getString(R.string.training_kind_spelling_key) &&
                    card.trainingType != context.getString(R.string.training_kind_choosing_key) &&
                    card.trainingType != context.getString(R.string.training_kind_listening_key) &&
                    swipeResolver.directionOf(dx, dy) in
                        setOf(CardResult.LEARNED, CardResult.NOT_LEARNED)
                } == true
            } ?: false
            // With touchStartPoint and activePointerId cleared, later moves of this gesture make
            // findPointerPosition return null, and the method keeps returning false for them.
            if(shouldInterceptSwipe) {
                touchStartPoint = null
                activePointerId = null
                velocityTracker?.recycle()
                velocityTracker = null
                currentCard?.delegate?.expanded = true
                return false
            }
        }
        return isMoving
    }

    /**
     * Children are measured normally first. For example, a child measured at 900 px with a 700 px
     * cap is measured again at its own width and exactly 700 px, and the centred layout params
     * then centre it.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        for (child in children) {
            if(child.measuredHeight > maxCardHeight) {
                val newSpecWidth = MeasureSpec.makeMeasureSpec(child.measuredWidth, MeasureSpec.EXACTLY)
                val newSpecHeight = MeasureSpec.makeMeasureSpec(maxCardHeight, MeasureSpec.EXACTLY)
                child.measure(newSpecWidth, newSpecHeight)
            }
        }
    }

    /**
     * Consumes every event. While any animator runs or a fling is in progress, input is swallowed
     * so a new drag cannot start mid-animation.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if(moveAwayAnimator.isRunning || returnAnimator.isRunning ||
            skipAnimator.isRunning || enterAnimator.isRunning || flipAnimator.isRunning ||
            isFlyingAway) return true
        if (event.action == MotionEvent.ACTION_DOWN) {
            recordTouchStart(event)
            return true
        }
        // A cancelled gesture only clears the drag state; the card keeps its current offset and no
        // return animation starts.
        if(event.action == MotionEvent.ACTION_CANCEL) {
            isDragging = false
            cardDragOrigin = null
            touchStartPoint = null
            activePointerId = null
            velocityTracker?.recycle()
            velocityTracker = null
            return true
        }
        val point = findPointerPosition(event) ?: return true
        // A drag begins only once the pointer has passed the slop inside the card, and it anchors
        // its origin at that point.
        if(!isDragging) {
            if(!isBeyondTouchSlop(point)) return true
            val isInsideCard = currentCard?.let { card ->
                val rect = Rect()
                card.getDrawingRect(rect)
                offsetDescendantRectToMyCoords(card, rect)
                rect.contains(point.x.toInt(), point.y.toInt())
            } ?: false
            if(!isInsideCard) return true
            cardDragOrigin = PointF(point.x, point.y)
            isDragging = true
        }
        velocityTracker?.addMovement(event)
        setCardPosition(point)
        // ACTION_UP always releases; a secondary pointer lifting releases only if it is the
        // tracked one.
        when(event.action) {
            MotionEvent.ACTION_UP -> onTouchRelease(point, event)
            MotionEvent.ACTION_POINTER_UP -> {
                val pointerId = event.getPointerId(event.actionIndex)
                if(pointerId == activePointerId) onTouchRelease(point, event)
            }
        }
        return true
    }

    /**
     * Sets translation to the pointer minus cardDragOrigin and tilts the card by up to 15 degrees.
     * For example, with width 1000 and dx 250, the ratio is 250 / 500 = 0.5 and the rotation is
     * 7.5 degrees; with dx -600 the ratio clamps to 1 and the rotation is -15. All marks are
     * hidden first, so at most one mark is visible.
     */
    fun setCardPosition(position: PointF) {
        val card = currentCard ?: return
        val origin = cardDragOrigin ?: return
        card.translationX = position.x - origin.x
        card.translationY = position.y - origin.y
        val dx = card.translationX
        val maxOffset = width / 2f
        val diffToSignum = 15 * (abs(dx) / maxOffset).let { diffRatio -> if(diffRatio > 1f) 1f else diffRatio }
        card.rotation = signum(card.translationX) * diffToSignum
        val currentView = currentCard ?: return
        currentView.learnedMark.alpha = 0f
        currentView.notLearnedMark.alpha = 0f
        currentView.skipMark.alpha = 0f
        val markView: View? = when (swipeResolver.stateOf(currentView)) {
            CardResult.LEARNED -> currentView.learnedMark
            CardResult.NOT_LEARNED -> currentView.notLearnedMark
            CardResult.SKIPPED -> currentView.skipMark
            else -> null
        }
        if(markView != null) {
            // Mark alpha grows with straight-line distance. For example, in an 800 by 1200 frame
            // the threshold is 200, so a 100 px drag gives alpha 0.5 and anything from 200 px on
            // gives 1.
            val distance = hypot(
                card.translationX.toDouble(), card.translationY.toDouble()
            ).toFloat()
            val threshold = moveAwayThreshold
            val alpha = distance / threshold
            markView.alpha = if(alpha > 1f) 1f else alpha
        }
    }

    /**
     * A quarter of the shorter side, for example min(800, 1200) / 2 * 0.5 = 200.
     */
    private val moveAwayThreshold: Float
        get() = Math.min(width, height) / 2f * 0.5f

    /**
     * The first card becomes currentCard on top of the stack. Later cards become nextCard and are
     * inserted at childCount - 1, just under the top child. For example, with children [empty,
     * empty, current] the new card goes to index 2, between the empties and the current card.
     */
    fun addCard(card: PracticeCardView, animate: Boolean) {
        val current = currentCard
        if(current == null) {
            currentCard = card
            addView(card, getCardLayoutParams())
            resetCardState()
            if(animate) {
                // animate the card in
                currentCard?.let { view ->
                    resetCardState()
                    // Starting look for the enter animation, driven from 0 to 1 by the update
                    // listener given this card and the frame.
                    view.cardContent.alpha = 0f
                    view.cardView.cardElevation = 0f
                    view.scaleX = 0.95f
                    view.scaleY = 0.95f
                    with(enterAnimator) {
                        // Cancelling and clearing first keeps listeners from an earlier run from
                        // acting on this card.
                        cancel()
                        removeAllListeners()
                        removeAllUpdateListeners()
                        addUpdateListener(PracticingFrameAnimator(view, this@PracticingFrame, DEFAULT_STATE))
                        start()
                    }
                }
            }
        } else {
            val nCount = childCount - 1
            val cardIndex = (if(nCount < 0) 0 else nCount)
            nextCard = card
            addView(card, cardIndex, getCardLayoutParams())
            nextCard?.let { view ->
                view.translationX = 0f
                view.translationY = 0f
                view.rotation = 0f
                view.cardView.cardElevation = minCardElevation
                view.scaleX = 0.95f
                view.scaleY = 0.95f
                view.cardContent.alpha = 0.5f
                view.isEnabled = false
            }
        }
        // A hint shown or hidden can change the card's height, so layout runs again and onMeasure
        // re-applies the cap.
        card.setOnHintVisibilityChanged {
            requestLayout()
        }
    }

    /**
     * Clamps the request to 0..2: 5 becomes 2 and -3 becomes 0. When the number of children tagged
     * as empty cards differs, that many views are removed from index 0, which relies on the empty
     * cards occupying the lowest indices.
     */
    fun setEmptyCardCount(emptyCardCountValue: Int) {
        val emptyCardCount: Int = emptyCardCountValue.takeIf { it <= 2 } ?: 2
        val emptyCardCurrent = emptyCardCount.takeIf { it >= 0 } ?: 0
        val totalCount = children.count { it.tag == "PracticingEmptyCard" }
        if(totalCount == emptyCardCurrent) return
        val emptyCardRange = (0 until totalCount)
        for (i in emptyCardRange) {
            removeViewAt(0)
        }
        for (i in 0 until emptyCardCurrent) {
            val emptyViewBinding: CardForegroundBinding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.view_word_training_empty, this, false
            )
            // Each new empty card is added at index 0, so with two cards the odd one (alpha 0.4)
            // ends up below the even one (alpha 0.6).
            val angle: Float = if(i.rem(2) == 0) emptyCardAngleFirst else emptyCardAngleSecond
            val emptyCardView = emptyViewBinding.root
            emptyCardView.rotation = angle
            emptyCardView.translationX = if(i.rem(2) == 0) emptyCardTransitionXFirst else emptyCardTransitionXSecond
            emptyCardView.translationY = if(i.rem(2) == 0) emptyCardTransitionYFirst else emptyCardTransitionYSecond
            emptyCardView.scaleX = 0.95f
            emptyCardView.scaleY = 0.95f
            val alpha: Float = if(i.rem(2) == 0) 0.6f else 0.4f
            emptyViewBinding.foregroundCard.alpha = alpha
            addView(emptyCardView, 0, getCardLayoutParams())
        }
    }

    /**
     * Every card fills the frame and is centred, so a card capped by onMeasure sits in the middle.
     */
    private fun getCardLayoutParams(): LayoutParams {
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        layoutParams.gravity = Gravity.CENTER
        return layoutParams
    }

    /**
     * Replaces any old tracker with a fresh one, so velocities never mix two gestures.
     */
    fun recordTouchStart(event: MotionEvent) {
        touchStartPoint = PointF(event.x, event.y)
        activePointerId = event.getPointerId(0)
        velocityTracker?.recycle()
        velocityTracker = null
        velocityTracker = VelocityTracker.obtain()
        velocityTracker?.addMovement(event)
    }

    /**
     * Decides between exit and return. Nothing leaves while stateOf gives NONE. Velocity is
     * measured in pixels per second and capped. On the dominant axis, a fling in the same
     * direction as the offset exits, and a fling against it returns even beyond the threshold; for
     * example, an offset of (300, 50) with an x velocity of -800 returns. A slow release exits
     * only if the distance is past moveAwayThreshold.
     */
    fun onTouchRelease(point: PointF, event: MotionEvent) {
        val moveAway = run {
            val card = currentCard ?: return@run false
            if(swipeResolver.stateOf(card) == CardResult.NONE) return@run false
            val pointerId = activePointerId ?: return@run false
            val pointerIndex = event.findPointerIndex(pointerId)
            if(pointerIndex == -1) return@run false
            val swipeTarget = velocityTracker?.let { tracker ->
                tracker.computeCurrentVelocity(1000, maxFlingVelocity)
                val velocityX = tracker.getXVelocity(pointerIndex)
                val velocityY = tracker.getYVelocity(pointerIndex)
                val minVelocity = minFlingVelocity
                if( abs(velocityX) > minVelocity || abs(velocityY) > minVelocity) {
                    if (abs(card.translationX) > abs(card.translationY)) {
                        val velocitySignum = signum(velocityX)
                        if (velocitySignum == signum(card.translationX))
                            SwipeTarget.OUTSIDE
                        else SwipeTarget.INSIDE
                    } else {
                        val velocitySignum = signum(velocityY)
                        if (velocitySignum == signum(card.translationY))
                            SwipeTarget.OUTSIDE
                        else SwipeTarget.INSIDE
                    }
                }
                else SwipeTarget.NONE
            } ?: SwipeTarget.NONE
            when(swipeTarget) {
                SwipeTarget.OUTSIDE -> true
                SwipeTarget.INSIDE -> false
                SwipeTarget.NONE -> {
                    val distance = hypot(card.translationX.toDouble(), card.translationY.toDouble()).toFloat()
                    distance > moveAwayThreshold
                }
            }
        }
        if(moveAway) {
            touchStartPoint = null
            activePointerId = null
            velocityTracker?.recycle()
            velocityTracker = null
            nextCard?.apply {
                isEnabled = true
            }
            // Extra travel along the card's own direction: the dominant axis gets a full width or
            // height, and the other axis is scaled by the ratio. For example, x = 200, y = -50 and
            // width 1000 give a ratio of 0.25 and a travel of (1000, -250); x = 0 gives (0,
            // ±height).
            val (dx, dy) = currentCard?.let { card ->
                val x = card.translationX
                val y = card.translationY
                when {
                    x == 0f -> 0f to signum(y) * height
                    y == 0f -> signum(x) * width to 0f
                    else -> {
                        val tmp = when {
                            abs(x) > abs(y) -> {
                                val ratio = abs(y / x)
                                signum(x) * width to signum(y) * width * ratio
                            }
                            else -> {
                                val xTmp = signum(x) * height * abs(x / y)
                                xTmp to signum(y) * height.toFloat()
                            }
                        }
                        tmp.first to tmp.second
                    }
                }
            } ?: (0f to 0f)
            animateMoveAway(point, floatArrayOf(dx, dy))
        } else {
            touchStartPoint = null
            activePointerId = null
            velocityTracker?.recycle()
            velocityTracker = null
            if(returnAnimator.isRunning) return
            // The negated offset brings the card back to rest. At value 1 the position passed is
            // point minus the translation, and since the translation equals point minus origin,
            // setCardPosition sets it to 0.
            val (dx, dy) = currentCard?.let { card ->
                floatArrayOf(-card.translationX, -card.translationY)
            } ?: floatArrayOf(0f, 0f)
            val animator = returnAnimator
            with(animator) {
                cancel()
                removeAllListeners()
                removeAllUpdateListeners()
                addUpdateListener {
                    val value = it.animatedValue as Float
                    setCardPosition(PointF(dx * value + point.x, dy * value + point.y))
                }
                // The listener receives code 1 here and code 0 for the move-away animation.
                addListener(PracticingAnimatorListener(this@PracticingFrame, 1))
                start()
            }
        }
    }

    /**
     * Each frame places the pointer at point + coffs * value, so the card travels by coffs over
     * 350 ms after the optional delay. A call made while the animation runs is ignored.
     */
    fun animateMoveAway(point: PointF, coffs: FloatArray, delay: Long = 0L) {
        if(moveAwayAnimator.isRunning) return
        val dx = coffs[0]
        val dy = coffs[1]
        with(moveAwayAnimator) {
            cancel()
            removeAllListeners()
            removeAllUpdateListeners()
            addUpdateListener {
                val value = it.animatedValue as Float
                setCardPosition(PointF(dx * value + point.x, dy * value + point.y))
            }
            addListener(PracticingAnimatorListener(this@PracticingFrame, 0))
            startDelay = delay
            start()
        }
    }

    /**
     * Returns null when no pointer is tracked or the tracked pointer is absent from this event.
     */
    fun findPointerPosition(event: MotionEvent): PointF? {
        return activePointerId?.let { id ->
            event.findPointerIndex(id).takeIf { it != -1 }?.let { pointerIndex ->
                PointF(event.getX(pointerIndex), event.getY(pointerIndex))
            }
        }
    }

    /**
     * Tested per axis, not by diagonal distance; with no recorded start, distances are measured
     * from (0, 0).
     */
    fun isBeyondTouchSlop(point: PointF): Boolean {
        val origin = touchStartPoint
        val translationY = (origin?.y ?: 0f) - point.y
        val translationX = (origin?.x ?: 0f) - point.x
        val slop = touchSlop.toFloat()
        return abs(translationY) > slop || abs(translationX) > slop
    }

    /**
     * A mostly horizontal move never counts as a scroll. translationY is positive when the finger
     * moved up, which needs canScrollVertically(1). A move with no vertical change is accepted if
     * the view can scroll either way.
     */
    fun canScrollAtTouch(point: PointF, view: ScrollView): Boolean {
        val origin = touchStartPoint
        val translationY = (origin?.y ?: 0f) - point.y
        val translationX = (origin?.x ?: 0f) - point.x
        return if (abs(translationX) > abs(translationY)) false else {
            val rect = Rect()
            view.getDrawingRect(rect)
            offsetDescendantRectToMyCoords(view, rect)
            if (rect.contains(point.x.toInt(), point.y.toInt())) {
                val downwardScroll = view.canScrollVertically(1)
                val upwardScroll = view.canScrollVertically(-1)
                (downwardScroll && translationY >= 0f) || (upwardScroll && translationY <= 0f)
            } else false
        }
    }

    /**
     * signum(ratio) picks the side: ratio -0.4 without longWidth gives rotationY -270, and
     * longWidth always gives 0. The camera distance scales with the frame height and screen
     * density before the 150 ms animator runs.
     */
    fun flipCard(ratio: Float, longWidth: Boolean) {
        val card = currentCard ?: return
        val direction = signum(ratio)
        val newRotation = if (longWidth) 0f else direction * 270
        card.rotationY = newRotation
        val scale = context.resources.displayMetrics.density
        card.cameraDistance = height * 3f * scale
        with(flipAnimator) {
            cancel()
            removeAllListeners()
            removeAllUpdateListeners()
            addUpdateListener(
                FlipUpdateListener(
                    newRotation,
                    ratio,
                    1,
                    card
                )
            )
            addListener(
                FlipAnimationListener(
                    longWidth,
                    card,
                    this@PracticingFrame,
                    ratio
                )
            )
            start()
        }
    }

    /**
     * Returns the current card to its rest look, disables the next card and drops all gesture
     * state. With autoMoveCardAwayEnabled, a learned card flies right and a not-learned card flies
     * left.
     */
    fun resetCardState() {
        val card = currentCard ?: return
        card.translationX = 0f
        card.translationY = 0f
        card.rotation = 0f
        card.cardView.cardElevation = cardElevation
        card.cardContent.alpha = 1f
        card.learnedMark.alpha = 0f
        card.notLearnedMark.alpha = 0f
        card.skipMark.alpha = 0f
        card.isEnabled = true
        card.reset()
        nextCard?.isEnabled = false
        isDragging = false
        cardDragOrigin = null
        touchStartPoint = null
        activePointerId = null
        velocityTracker?.recycle()
        velocityTracker = null
        if(!autoMoveCardAwayEnabled) return
        card.setOnCardLearned {
            flingCardAway(1f, 0L)
        }
        card.setOnCardNotLearned {
            flingCardAway(-1f, 0L)
        }
    }

    /**
     * Drops both card references, stops the animators and removes every child, including the empty
     * cards.
     */
    fun reset() {
        currentCard = null
        nextCard = null
        isDragging = false
        cardDragOrigin = null
        touchStartPoint = null
        activePointerId = null
        velocityTracker?.recycle()
        velocityTracker = null
        cancelAnimations()
        removeAllViews()
    }

    /**
     * Because cardDragOrigin equals the start point, setCardPosition gives a translation of dx
     * times the fraction. The card therefore starts from zero offset and ends one full width to
     * the side, while isDragging makes the intercept take all touches.
     */
    fun flingCardAway(direction: Float, delay: Long) {
        val card = this.currentCard ?: return
        this.isFlyingAway = true
        val start = PointF(card.translationX, card.translationY)
        this.cardDragOrigin = PointF(start.x, start.y)
        this.isDragging = true
        val dx = direction * width
        val dy = 0f
        animateMoveAway(start, floatArrayOf(dx, dy), delay)
    }

    /**
     * Stops the animators so no update listener moves views after the frame leaves the window.
     */
    override fun onDetachedFromWindow() {
        cancelAnimations()
        super.onDetachedFromWindow()
    }

    /**
     * Listeners are removed before cancel, so cancelling fires no cancel or end callbacks.
     */
    fun cancelAnimations() {
        with(moveAwayAnimator) {
            removeAllListeners()
            removeAllUpdateListeners()
            cancel()
        }
        with(returnAnimator) {
            removeAllListeners()
            removeAllUpdateListeners()
            cancel()
        }
        with(skipAnimator) {
            removeAllListeners()
            removeAllUpdateListeners()
            cancel()
        }
        with(enterAnimator) {
            removeAllListeners()
            removeAllUpdateListeners()
            cancel()
        }
        with(flipAnimator) {
            removeAllListeners()
            removeAllUpdateListeners()
            cancel()
        }
    }
}
