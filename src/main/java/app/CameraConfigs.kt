package app

/** The camera's configurations, whose items CameraConfigurationListener.onConfigured hands on; no file names a member. */
class CameraConfigs {
    class Item
}

/** A camera's failure, as CameraConfigurationListener.onFailed hands it on; no file names a member. */
class LoadAdError
