package o

import com.calmezo.camera.utils.CameraInfo

// 0x20203859
internal val isOutputFormatSupported: (CameraInfo) -> Boolean = { info -> info.isOutputFormatSupported(538982489) }
