// Stands in for the Facebook SDK's on-device model (ml Model, relocated here as
// app.download.DownloadSource): the model a rule file is downloaded for. The stand-in holds no
// weights; the app only hands it to a Downloader.Slave.
package app.download;

public final class DownloadSource {
}
