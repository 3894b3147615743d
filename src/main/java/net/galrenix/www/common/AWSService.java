/*
 * Uploads local files to one S3 bucket as publicly readable objects and reports the outcome
 * through a callback. The constructor builds the client in one of two ways: against the endpoint
 * in Common.server with fixed credentials and path-style addressing, or with a Cognito credentials
 * provider kept in a static field and shared by every instance. profileUploadResFile, uploadFile
 * and uploadSound clear the client when they finish, so after any of them the instance does
 * nothing. profileUploadCropFile keeps the client, so crop then res can run on one instance. Each
 * upload blocks the calling thread until putObject returns.
 */
package net.galrenix.www.common;

import android.content.Context;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.amazonaws.AmazonServiceException;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.amazonaws.util.IOUtils;

import java.io.File;
import java.io.FileInputStream;

public class AWSService {
    private static final String BUCKET_NAME = "example-bucket";
    /**
     * Created on the first Cognito-mode construction and reused by later instances. It is built
     * from the application context so the static field holds no Activity.
     */
    private static CognitoCachingCredentialsProvider credentialsProvider;
    private static final String TAG = "Galrenix";
    /**
     * Every upload method checks this first. While it is null the call returns without uploading
     * and without calling its listener.
     */
    private AmazonS3 amazonS3 = null;

    public AWSService(Context context){
        // With Common.server set, uploads go there: PUT <server>/<bucket>/<key>.
        if(Common.server != null){
            amazonS3 = new AmazonS3Client(new BasicAWSCredentials("local", "local"));
            amazonS3.setEndpoint(Common.server);
            // Path-style access keeps the bucket in the URL path instead of the host name. Chunked
            // encoding is turned off so the body is sent with a plain length, and the MD5 check on
            // responses is skipped.
            amazonS3.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).disableChunkedEncoding().skipContentMd5Check(true).build());
            // Returning here means the Cognito provider is never created in this mode.
            return;
        }
        if(credentialsProvider == null)
            credentialsProvider = new CognitoCachingCredentialsProvider(context.getApplicationContext(), "YOUR_COGNITO_IDENTITY_POOL_ID", Regions.AP_NORTHEAST_1);

        if(amazonS3 == null)
            amazonS3 = new AmazonS3Client(credentialsProvider);
    }

    /**
     * Uploads under <dir>/profile/<sDate>/crop/<name>; for example, directory "t", sDate "s" and
     * file a.jpg give key t/profile/s/crop/a.jpg. The listener gets that key, not a full URL.
     */
    public void profileUploadCropFile(File file, String sDate, ListenerProfile listener){

        boolean bSuc = false;
        String url = "";

        if(amazonS3 != null){
            try {
                PutObjectRequest por = new PutObjectRequest(BUCKET_NAME, Common.directoryByIsTestServer+"/profile/"+sDate+"/crop/"+file.getName(), file);
                por.setCannedAcl(CannedAccessControlList.PublicRead);
                ObjectMetadata metaData = new ObjectMetadata();
                metaData.addUserMetadata("Content-Type", "image/jpeg");
                por.withMetadata(metaData);
                amazonS3.putObject(por);
                bSuc = true;
            } catch (AmazonServiceException e) {
                e.printStackTrace();
            } finally {
                // Built in finally so the listener receives the key even when the upload failed.
                url = Common.directoryByIsTestServer+"/profile/"+sDate+"/crop/"+file.getName();
                if(listener != null){
                    listener.onUploadFinish(bSuc, url);
                }
            }
        }
    }

    public void profileUploadResFile(File file, String sDate, ListenerProfile listener){

        boolean bSuc = false;
        String url = "";

        if(amazonS3 != null){
            try {
                PutObjectRequest por = new PutObjectRequest(BUCKET_NAME, Common.directoryByIsTestServer+"/profile/"+sDate+"/res/"+file.getName(), file);
                por.setCannedAcl(CannedAccessControlList.PublicRead);
                ObjectMetadata metaData = new ObjectMetadata();
                metaData.addUserMetadata("Content-Type", "image/jpeg");
                por.withMetadata(metaData);
                amazonS3.putObject(por);
                bSuc = true;
            } catch (AmazonServiceException e) {
                e.printStackTrace();
            } finally {
                url = Common.directoryByIsTestServer+"/profile/"+sDate+"/res/"+file.getName();
                // Unlike the crop upload, this clears the client, so call profileUploadCropFile
                // before this one on the same instance.
                amazonS3 = null;
                if(listener != null){
                    listener.onUploadFinish(bSuc, url);
                }
            }
        }
    }

    /**
     * The key is directoryPath followed directly by the file name with no separator added, so
     * "img/" and a.jpg give img/a.jpg while "img" gives imga.jpg. The local file is deleted once
     * the upload succeeds.
     */
    public void uploadFile(String originPath, String directoryPath, final Listener listener) {
        CommonUtil.myLog("확인: " + originPath + "/ 패스: " + directoryPath);
        boolean bSuc = false;
        if (amazonS3 != null) {
            FileInputStream fIn = null;
            FileInputStream oneTime = null;
            try {
                File file = new File(originPath);
                fIn = new FileInputStream(file);
                // The length comes from reading the whole file into a byte array, so memory use
                // grows with file size. The stream is then reopened for the upload itself.
                Long contentLength = Long.valueOf(IOUtils.toByteArray(fIn).length);
                fIn.close();
                ObjectMetadata metaData = new ObjectMetadata();
                metaData.setContentLength(contentLength);
                metaData.setContentType("image/jpeg");
                oneTime = new FileInputStream(file);
                PutObjectRequest por = new PutObjectRequest(BUCKET_NAME, directoryPath+file.getName(), oneTime, metaData);
                por.setCannedAcl(CannedAccessControlList.PublicRead);
                amazonS3.putObject(por);
                // Closed before the delete so the file is not held open. The second close in
                // finally has no effect on an already closed FileInputStream.
                oneTime.close();
                // The delete result is ignored, so success is reported even if the local file
                // remains.
                file.delete();
                bSuc = true;
            } catch (AmazonServiceException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                Log.e(TAG,"Upload result" + directoryPath + "/" + bSuc);
                if (oneTime != null) {
                    try { oneTime.close(); } catch (Exception e) { e.printStackTrace(); }
                }
                amazonS3 = null;
                if (listener != null) {
                    listener.onUploadFinish(bSuc);
                }
            }
        }
    }

    /**
     * Same flow as uploadFile, except the content type comes from the file extension and is null
     * when the extension is unknown.
     */
    public void uploadSound(String originPath, String directoryPath, final Listener listener) {
        CommonUtil.myLog("확인: " + originPath + "/ 패스: " + directoryPath);
        boolean bSuc = false;
        if (amazonS3 != null) {
            FileInputStream fIn = null;
            FileInputStream oneTime = null;
            try {
                File file = new File(originPath);
                fIn = new FileInputStream(file);
                Long contentLength = Long.valueOf(IOUtils.toByteArray(fIn).length);
                fIn.close();
                String mimeType = getMimeType(file.getPath());
                ObjectMetadata metaData = new ObjectMetadata();
                metaData.setContentLength(contentLength);
                metaData.setContentType(mimeType);
                oneTime = new FileInputStream(file);
                PutObjectRequest por = new PutObjectRequest(BUCKET_NAME, directoryPath+file.getName(), oneTime, metaData);
                por.setCannedAcl(CannedAccessControlList.PublicRead);
                amazonS3.putObject(por);
                oneTime.close();
                file.delete();
                bSuc = true;
            } catch (AmazonServiceException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                Log.e(TAG,"Upload result" + directoryPath + "/" + bSuc);
                if (oneTime != null) {
                    try { oneTime.close(); } catch (Exception e) { e.printStackTrace(); }
                }
                amazonS3 = null;
                if (listener != null) {
                    listener.onUploadFinish(bSuc);
                }
            }
        }
    }

    /**
     * Looks up the MIME type by extension through Android's MimeTypeMap; for example, /x/clip.mp3
     * gives extension mp3 and type audio/mpeg. A missing or unrecognised extension yields null.
     */
    public String getMimeType(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        String type = null;
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension);
        }
        return type;
    }

    public interface Listener {
        void onUploadFinish(boolean bSuc);
    }

    public interface ListenerProfile {
        void onUploadFinish(boolean bSuc, String url);
    }
}
