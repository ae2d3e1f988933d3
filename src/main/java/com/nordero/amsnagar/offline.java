/*
 * Takes a photo with the device's camera app and uploads it. When the launching intent's "result"
 * extra is "Correct", captureImage obtains camera permission and creates an empty .jpg file in the
 * app's external Pictures directory. It then hands that file's FileProvider URI to the camera app.
 * onActivityResult decodes the file, shows it and its path, and has encodeBitmap turn it into
 * Base64. uploadToServer then posts it through Volley with the stored mobile number, and
 * MainActivity opens afterwards with "result" set to "msg" on success or "none" on error.
 * photoFile is the state that links capture to result, and it is kept in the saved instance state.
 */
package com.nordero.amsnagar;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class offline extends AppCompatActivity {
    /**
     * Shown when the upload starts, and dismissed by both the success listener and the error
     * listener.
     */
    ProgressDialog progressDialog;
    Session session;
    ImageView IVPreviewImage;
    /**
     * Base64 text of the recompressed photo. It is null until encodeBitmap runs, and getParams
     * reads it when Volley builds the request body.
     */
    String encodeImage;
    TextView imageName, imagepath;
    /**
     * The request code that onActivityResult checks. The permission request uses 0, and its answer
     * goes to onRequestPermissionsResult instead.
     */
    static final int CAPTURE_IMAGE_REQUEST = 1;
    /**
     * Set by createImageFile before the camera starts, and read in onActivityResult.
     */
    File photoFile = null;
    private String mCurrentPhotoPath ="";
    Uri photoURI = null;
    String uploadURL = "https://attendance.example/test.php";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline);
        progressDialog=new ProgressDialog(offline.this);
        progressDialog.setMessage("Image is uploading. Please wait...");
        imageName = findViewById(R.id.imageName);
        imagepath = findViewById(R.id.imagePath);
        IVPreviewImage = findViewById(R.id.imageView);
        session=new Session(offline.this);

        String result = getIntent().getStringExtra("result");
        // Capture starts only when the launching intent's "result" extra is exactly "Correct".
        // Otherwise the screen opens without taking a picture. A screen recreated while the camera
        // app is open takes back the file that the camera writes to, and starts no second capture.
        if (savedInstanceState != null) {
            photoFile = (File) savedInstanceState.getSerializable("photoFile");
        } else if (result.equals("Correct")){
            captureImage();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // File is Serializable, so the path survives this activity being destroyed while the
        // camera app is in front.
        outState.putSerializable("photoFile", photoFile);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The capture starts once the camera permission asked for below is granted.
        if (requestCode == 0 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            captureImage();
        }
    }

    private void captureImage() {
        // Only CAMERA is checked here. Both CAMERA and WRITE_EXTERNAL_STORAGE are requested under
        // code 0, and onRequestPermissionsResult looks only at the first result, the camera one.
        if (ContextCompat.checkSelfPermission(offline.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)

            ActivityCompat.requestPermissions(offline.this, new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);

        else

        {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // When no app handles ACTION_IMAGE_CAPTURE, nothing happens and no message is shown.
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                try {
                    photoFile = createImageFile();
                    Log.i("tby",photoFile.getAbsolutePath());
                    if (photoFile != null) {
                        // The camera app writes the full-size image to this content URI.
                        // getUriForFile throws if the authority does not match a declared
                        // FileProvider, and the catch below tells the user.
                        photoURI = FileProvider.getUriForFile(this,
                                "com.nordero.jalnaamson",
                                photoFile);
                        // With EXTRA_OUTPUT set, the photo is read back from photoFile, and
                        // onActivityResult ignores the returned intent.
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                        startActivityForResult(takePictureIntent, CAPTURE_IMAGE_REQUEST);
                    }
                } catch (Exception ex) {
                    // Error occurred while creating the File
                    displayMessage(getBaseContext(), "Request cancelled or something went wrong");
                }
            }
        }
    }

    private File createImageFile() throws IOException {
        // Create an image file name

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        //below code returns the path to access the directory for the application-specific files on the external file system to which the files
        //belong to that application and will be deleted if the app gets uninstalled.

        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        // createTempFile adds random digits between this prefix and ".jpg", so two captures in the
        // same second still get distinct names, and it creates the empty file at once. If
        // getExternalFilesDir returns null, the system temp directory is used instead.
        String imageFileName = "JPEG_" + timeStamp + "_";

        //above code creates the image file name
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);

        mCurrentPhotoPath = image.getAbsolutePath();


        // Only the label gets the shortened text. The fixed prefix is removed where it occurs,
        // otherwise the full path is shown, and the field is reset to the full path just below.
        mCurrentPhotoPath=mCurrentPhotoPath.replace("/storage/emulated/0/Android/data/com.nordero.tby/files/Pictures/","");
        imageName.setText(mCurrentPhotoPath);
        //get image path
        mCurrentPhotoPath=image.getAbsolutePath();

        return image;

    }

    private void displayMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other outcome, including the user cancelling the camera, only shows the toast.
        if(requestCode == CAPTURE_IMAGE_REQUEST && resultCode == RESULT_OK ){
            File imgFile = new File(photoFile.getAbsolutePath());

            // decodeFile reads the whole image at full resolution, with no sampling.
            Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
            imagepath.setText(imgFile.getAbsolutePath());
            IVPreviewImage.setImageBitmap(myBitmap);
            // encodeBitmap must run first, because getParams reads encodeImage.
            encodeBitmap(myBitmap);
            uploadToServer();
        }
        else{
            displayMessage(getBaseContext(),"Request cancelled or something went wrong");
        }
    }

    private void encodeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Re-encoding as JPEG at quality 75 replaces the camera file's own compression. Base64
        // then grows the bytes by about a third, so 300,000 bytes become about 400,000 characters,
        // and DEFAULT also adds a line break every 76 characters.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 75, byteArrayOutputStream);
        byte[] byteofimages = byteArrayOutputStream.toByteArray();
        encodeImage = Base64.encodeToString(byteofimages, Base64.DEFAULT);
    }

    private void uploadToServer() {
        progressDialog.show();
        progressDialog.setCanceledOnTouchOutside(false);
        // Read once here and captured by getParams. It is the empty string if no mobile number was
        // ever stored.
        String mobile = session.getMobile();

        // Overriding getParams makes Volley send a form-encoded POST body with the fields image
        // and mobileNumber.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                uploadURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Any successful response leads on to MainActivity with "msg", whatever its body
                // says.
                progressDialog.dismiss();
                Intent intent = new Intent(offline.this, MainActivity.class);
                intent.putExtra("result", "msg");
                startActivity(intent);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //displaying the error in toast if occur
                progressDialog.dismiss();
                // A network or server failure sends "none" instead, and then shows the toast.
                Intent intent = new Intent(offline.this, MainActivity.class);
                intent.putExtra("result", "none");
                startActivity(intent);

                Toast.makeText(offline.this, "Something went wrong close the app & try again", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //creating parameters
                Map<String, String> params = new HashMap<String, String>();

                //adding parameters
                params.put("image", encodeImage);
                params.put("mobileNumber", mobile);

                //returning parameters
                return params;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);
        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                // Each attempt may wait up to 50,000 ms, that is 50 seconds, before it times out.
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                // No further attempt: the error goes on to the error listener.
                throw error;
            }
        });
    }
}
