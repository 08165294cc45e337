package analyzer

import android.content.Context
import android.util.Size
import o.HistogramRenderer
import o.ProgramFilter
import o.ShaderRenderer

/**
 * An analysis that is drawn: the program of its [outputs] (stages that draw what it found), drawn on
 * the surface that is current where its owner draws it.
 */
abstract class BaseAnalyzer(context: Context, size: Size) : HistogramRenderer(context, size) {
    private val program = ShaderRenderer(context, size)

    protected val outputs: MutableList<ProgramFilter>
        get() = program.filterChain()

    /** The outputs changed: the next draw links the program again. */
    protected fun refresh() = program.updateFilters()

    override fun draw(matrix: FloatArray) = program.draw(matrix)

    override fun release() {
        program.release()
        super.release()
    }
}
