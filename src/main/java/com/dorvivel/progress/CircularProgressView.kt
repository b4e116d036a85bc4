package com.dorvivel.progress

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import kotlin.math.abs
import kotlin.math.min
import com.cynorix.cropio.R

/**
 * Vista personalizada que muestra un indicador de progreso circular
 * sobre un fondo circular.
 */
class CircularProgressView(
    context: Context, attrs: AttributeSet?
) : View(context, attrs) {

    /**
     * These values live in the companion, so every instance of the view shares them.
     */
    companion object {
        /**
         * Tiempo en milisegundos para que la animacion de rotacion
         * dure una vuelta completa.
         */
        private var rotationDurationMs = 2000

        /**
         * Tiempo en milisegundos para que el arco se expanda o se
         * contraiga una vez.
         */
        private var sweepDurationMs = 500f

        /**
         * Grados que avanza el arco en cada fotograma hacia el
         * progreso definido.
         */
        private var progressStep = 3
    }

    private val progressPaint: Paint
    private val fillPaint: Paint

    /* Medida de la vista. */
    private var size: Int

    /* Insercion del arco desde los bordes de la vista. */
    private val inset: Int

    /* Marca de tiempo en ms del ultimo fotograma. */
    private var lastFrameTime: Long = 0

    /* Angulo de inicio de la animacion de rotacion. */
    private var startAngle = 0f

    /* Tamano del arco render en grados del arco. */
    private var sweepAngle = 0f

    /* Usado para mantener el seguimiento si el arco se esta expandiendo
     * o contrayendo */
    private var isExpanding = false
    private var animationTime = 0f
    private var targetSweep = 0f

    /**
     * Cuando sea true se dibuja y anima el anillo de progreso.
     */
    var progressStarted = false
        // Cuando se cambia el estado forzamos el repintado.
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Establece el progreso en un rango de 0 - 1.
     */
    var progress = 0f
        set(value) {
            var newProgress = value
            // Values outside 0..1 are clamped, so 1.5 draws a full 360° target.
            if (newProgress > 1) newProgress = 1f
            else if (newProgress < 0) newProgress = 0f
            field = newProgress
            targetSweep = newProgress * 360
            // Una forma de comprobar si estamos en modo indeterminado
            isIndeterminate = newProgress == 0f
            invalidate()
        }

    // Indica si el progreso es indeterminado (progreso igual a 0)
    private var isIndeterminate = true
    private val arcBounds = RectF()
    private val decelerateInterpolator = DecelerateInterpolator()
    private val accelerateInterpolator = AccelerateInterpolator()

    init {
        progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            // This value lasts only until the first onMeasure, which replaces it with size / 17.
            strokeWidth = context.resources
                    .getDimensionPixelSize(R.dimen.progress_stroke_width)
                    .toFloat()
            color = Color.WHITE
        }
        inset = context.resources
                .getDimensionPixelSize(R.dimen.progress_inset)
        fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextCompat.getColor(context, R.color.progress_color)
            strokeCap = Paint.Cap.ROUND
        }
        size = context.resources
                .getDimensionPixelSize(R.dimen.progress_size)
    }

    private fun advanceAnimation() {
        // Avanza la rotacion
        val time = System.currentTimeMillis()
        // Limitamos el delta a un maximo de 17 ms
        val delta = min(time - lastFrameTime, 17L)
        lastFrameTime = time
        // startAngle <= [0, 360]
        startAngle += (delta * 360 / rotationDurationMs).toFloat()
        // Removes whole turns, for example 365.4 becomes 5.4. A +270 from a finished expansion may
        // exceed 360 for one frame before this wraps it.
        startAngle -= (startAngle.toInt() / 360 * 360).toFloat()
        // avanza el efecto acordeon si estamos en el modo indeterminado
        if (isIndeterminate) {
            // Avanza el acordeon
            animationTime += delta.toFloat()
            // Clamped so that the equality check below fires exactly once per half cycle.
            if (animationTime >= sweepDurationMs) {
                animationTime = sweepDurationMs
            }
            // Variables usadas para la curva de aceleracion/decelcion
            // empleada en la animacion.
            if (isExpanding) {
                // Grows from 4° to 270° and speeds up towards the end.
                sweepAngle = 4 + 266 *
                        accelerateInterpolator.getInterpolation(
                            animationTime / sweepDurationMs
                        )
            } else {
                // A negative sweep draws backwards from startAngle. It goes from -266° at the
                // start of the contraction to 4° at its end.
                sweepAngle = 4 -
                        270 * (1 - decelerateInterpolator.getInterpolation(
                            animationTime / sweepDurationMs
                        ))
            }
            // comprueba si la animacion termina
            if (animationTime == sweepDurationMs) {
                // el arco ha terminado de expandirse. Se inicia la contraccion hasta
                // alcanzar un arco equivalente a 0 grados pero incrementando
                // el angulo de inicio en el tamano del ultimo arco.
                if (isExpanding) {
                    // At the end of an expansion the arc covers start..start+270. Moving the start
                    // by 270 and sweeping -266 covers start+4..start+270, so the visible arc does
                    // not jump.
                    startAngle += 270f
                    sweepAngle = -266f
                }
                isExpanding = !isExpanding
                animationTime = 0f
            }
        } else if (abs(sweepAngle - targetSweep) > progressStep * 2) {
            sweepAngle += if (sweepAngle < targetSweep) {
                progressStep
            } else {
                progressStep * -1
            }
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // Fondo
        canvas.drawCircle(
            (size / 2f),
            (size / 2f),
            (size / 2f),
            fillPaint
        )
        // anillo de progreso
        if (progressStarted) {
            // Coordenadas que sitian el anillo en el centro del fondo
            val leftOffset = (measuredWidth - size) / 2
            val topOffset = (measuredHeight - size) / 2
            val strokeWidth = progressPaint.strokeWidth
            // Each edge is pulled in by stroke plus inset. With size 170, stroke 10 and inset 5,
            // the arc box is 15..155.
            arcBounds.set(
                    leftOffset + strokeWidth + inset, // RectF.left
                    topOffset + strokeWidth + inset,  // RectF.top
                    leftOffset + size - strokeWidth - inset, // RectF.right
                    topOffset + size - strokeWidth - inset   // RectF.bottom
            )
            canvas.drawArc(
                arcBounds,
                startAngle,
                sweepAngle,
                false,
                progressPaint
            )
            // advanceAnimation ends with invalidate(), so each drawn frame requests the next.
            // Setting progressStarted to false stops the loop.
            advanceAnimation()
        }
    }

    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int
    ) {
        super.onMeasure(
            widthMeasureSpec,
            heightMeasureSpec
        )
        //Hace la vista sea una circunferencia perfecta
        val preferredSize = context.resources
                .getDimensionPixelSize(R.dimen.progress_size)
        val width = resolveSize(
            preferredSize,
            widthMeasureSpec
        )
        val height = resolveSize(
            preferredSize,
            heightMeasureSpec
        )
        // Takes the smaller side so the view stays square, and the circle fits both specs.
        size = min(width, height)
        setMeasuredDimension(size, size)
        // Cambia el grosor del stroke para que escale bien en la medida
        progressPaint.strokeWidth = (size / 17f)
    }

    /**
     * Only the ring changes colour, and fillPaint keeps the background colour.
     */
    fun setProgressColor(color: Int) {
        progressPaint.color = color
        invalidate()
    }
}
