package o

/** The request settings of one capture, under the name that the capture's files in this package use. */
typealias CaptureProperties = capture.CaptureProperties

/** A step of a capture (app.CaptureState), under the name that the burst's listener uses. */
typealias LoadAdError = app.CaptureState
