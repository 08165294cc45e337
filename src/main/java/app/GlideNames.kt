package app

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/** Glide's request listener, target and data source, under the names that app/BitmapLoadListener.kt uses. */
typealias AdResourceListener = RequestListener<Any>
typealias ResourceTarget = Target<Any>
typealias LoadSource = DataSource
