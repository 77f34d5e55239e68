/*
 * Uploads files to the file_refs endpoint and declares a lookup of one file ref by id, through a
 * Retrofit API built from the application's rest adapter. uploadFile builds a new service for each
 * call and wraps the file as a multipart form part. It then subscribes a CustomObserver carrying a
 * FileRefEvent, with both work and delivery on the io scheduler. The call returns at once, and the
 * outcome goes only to that observer.
 */
package bundle.android.network.mobileapi.services

import android.content.Context
import bundle.android.PublicStuffApplication
import bundle.android.network.mobileapi.models.FileRef
import bundle.android.network.mobileapi.models.Result
import bundle.android.network.mobileapi.models.events.FileRefEvent
import bundle.android.network.mobileapi.services.utils.CustomObserver
import bundle.android.network.mobileapi.services.utils.RestClient
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import java.io.File

class FileRefService(application: PublicStuffApplication) : AbstractService() {

    var api: FileRefApi = RestClient.getRestAdapter(application).create(FileRefApi::class.java)

    interface FileRefApi {

        @Multipart
        @POST("file_refs")
        fun create(@Part body: MultipartBody.Part): Observable<Result<FileRef>>

        // Resolves to file_refs/{id}, with the id taken from the argument.
        @GET(PATH + "/{id}")
        fun show(@Path("id") id : Int) : Observable<Result<FileRef>>

    }

    companion object {

        const val PATH = "file_refs"
        const val TAG = "FileRefService"

        // Uploads the file as the multipart form part "uploadedfile"
        @JvmStatic
        fun uploadFile(context: Context, file : File, mimeType : String) {
            val application = context.applicationContext as PublicStuffApplication
            val service = FileRefService(application)
            // A mime type that okhttp cannot parse gives a null media type here, not an exception.
            val requestBody = RequestBody.create(mimeType.toMediaTypeOrNull(), file)
            val fileName = file.getName()
            val part = MultipartBody.Part.createFormData("uploadedfile", fileName, requestBody)

            service.api.create(part)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(CustomObserver<Result<FileRef>>(application, FileRefEvent()))
        }
    }
}
