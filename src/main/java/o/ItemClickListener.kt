package o

import android.content.DialogInterface

/** A list dialog's item click handed to its owner. Found nested in BilinearLVProgram (the Oracle store), which it has nothing to do with. */
class ItemClickListener : DialogInterface.OnClickListener {

    private lateinit var owner: ColorCorrection
    private lateinit var target: ItemClickCallback
    private lateinit var items: List<*>

    private constructor()

    constructor(owner: ColorCorrection, target: ItemClickCallback, items: List<*>) {
        this.owner = owner
        this.target = target
        this.items = items
    }

    /**
     * Forwards the clicked index unchanged, together with the stored owner, target and items.
     */
    override fun onClick(di: DialogInterface?, i: Int) {
        ColorCorrection.onItemClick(owner, target, items, i)
    }


}
