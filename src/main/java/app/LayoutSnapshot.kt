/*
 * Holds the result of laying out text, which is the input, the paragraph group and the packed
 * size. It derives the first and last baselines and the placeholder rectangles from the paragraph
 * group at construction. Equality and hashing cover all six values.
 */
package app

class LayoutSnapshot(
    val layoutInput: LayoutInput,
    val multiParagraph: ParagraphGroup,
    val size: PackedSize
) {

    /**
     * An empty paragraph group gives 0f. Otherwise the first paragraph's own baseline is used,
     * with no top offset added.
     */
    val firstBaseline: Float = if (multiParagraph.paragraphs.isEmpty()) 0f
    else multiParagraph.paragraphs[0].paragraph.firstBaseline()

    /**
     * The last paragraph's baseline is shifted by its top, so a baseline of 14 with a top of 40
     * gives 54.
     */
    val lastBaseline: Float = if (multiParagraph.paragraphs.isEmpty()) 0f
    else multiParagraph.paragraphs.last().let {
        it.paragraph.lastBaseline() + it.top
    }

    val placeholderRects: List<Bounds> = multiParagraph.placeholderRects

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LayoutSnapshot) return false
        if (layoutInput != other.layoutInput) return false
        if (multiParagraph != other.multiParagraph) return false
        if (size != other.size) return false
        if (firstBaseline != other.firstBaseline) return false
        if (lastBaseline != other.lastBaseline) return false
        if (placeholderRects != other.placeholderRects) return false
        return true
    }

    /**
     * Combines the same six values that equals compares, using the usual 31 multiplier.
     */
    override fun hashCode(): Int {
        var result = layoutInput.hashCode()
        result = 31 * result + multiParagraph.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + firstBaseline.hashCode()
        result = 31 * result + lastBaseline.hashCode()
        result = 31 * result + placeholderRects.hashCode()
        return result
    }

    override fun toString(): String {
        return "TextLayoutResult(layoutInput=$layoutInput, multiParagraph=$multiParagraph, " +
            "size=$size, firstBaseline=$firstBaseline, " +
            "lastBaseline=$lastBaseline, placeholderRects=$placeholderRects)"
    }
}
