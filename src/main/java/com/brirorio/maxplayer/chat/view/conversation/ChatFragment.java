/*
 * Runs one chat conversation: each message is written to the local MessageStore first, and the
 * list is refreshed by re-querying the store and swapping the new cursor into ChatMessageAdapter.
 * Typed text is inserted and then handed to the host's ChatCallbacks for sending. Incoming
 * messages and status updates arrive through onMessageReceived and onStatusReceived, are stored,
 * and are redrawn on the UI thread. Picked images are inserted with their local path, then
 * compressed and posted by UploadImageTask through uploadImage, after which the server's filename
 * is forwarded as a message. The host activity must implement ChatCallbacks and
 * ChatSessionControl.
 */
package com.brirorio.maxplayer.chat.view.conversation;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.brirorio.maxplayer.R;
import com.brirorio.maxplayer.chat.ChatConfig;
import com.brirorio.maxplayer.chat.adapter.ChatMessageAdapter;
import com.brirorio.maxplayer.chat.callbacks.ChatCallbacks;
import com.brirorio.maxplayer.chat.callbacks.ChatSessionControl;
import com.brirorio.maxplayer.chat.database.MessageStore;
import com.brirorio.maxplayer.helpers.AdConfig;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;
import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

public class ChatFragment extends Fragment implements ChatMessageAdapter.RetryListener {
    private static final String TAG = ChatFragment.class.getSimpleName();

    private Handler handler;
    ChatCallbacks chatHost;
    private EditText messageInput;

    private ChatMessageAdapter chatAdapter;
    private RecyclerView chatList;
    private Button sendButton;
    private ImageView pickImageButton;
    private Cursor messageCursor;
    private boolean liveCamStatus;
    private boolean developerMode;

    private AdView adView;

    /**
     * Static and overwritten from ChatConfig on every upload, so it holds the last URL used by any
     * instance.
     */
    private static String serverUrl;


    /**
     * The flags go into the arguments bundle, so onCreate can read them again after the system
     * recreates the fragment.
     */
    public static ChatFragment newInstance(boolean liveCamStatus, boolean developerMode) {
        ChatFragment fragment = new ChatFragment();
        Bundle args = new Bundle();
        args.putBoolean("live_cam_status", liveCamStatus);
        args.putBoolean("developer_mode", developerMode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework recreates fragments through this no-argument constructor.
     */
    public ChatFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Missing keys read as false.
            liveCamStatus = getArguments().getBoolean("live_cam_status");
            developerMode = getArguments().getBoolean("developer_mode");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.chat_fragment007, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_next:
                showNextStrangerDialog();
                break;
        }
        // The item is handled here, but super's result is still what gets returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        setHasOptionsMenu(true);
        // The setHasOptionsMenu call above is what makes onCreateOptionsMenu run for this
        // fragment.
        View view = inflater.inflate(R.layout.fragment_conversation007, container, false);

        RelativeLayout mainLayout = (RelativeLayout) view.findViewById(R.id.admobViewContainer);
        adView = new AdView(getActivity());
        adView.setAdUnitId(AdConfig.BANNER_UNIT_ID);
        adView.setAdSize(AdSize.SMART_BANNER);
        mainLayout.addView(adView);
        // The banner stays gone until onAdLoaded shows it, so a failed load takes up no space.
        adView.setVisibility(View.GONE);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("2CED858942C8EAA6C0493C3264422769").build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        messageInput = (EditText) view.findViewById(R.id.et_message);
        sendButton = (Button) view.findViewById(R.id.btn_send);
        pickImageButton = (ImageView) view.findViewById(R.id.iv_pick_image);

        pickImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EasyImage.openChooserWithGallery(ChatFragment.this, "Select picture from", 202);
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends only non-empty text that does not start with a newline. For example,
                // "\nhi" is rejected, while "hi\n" and " " are sent.
                if (messageInput.getText() != null && !messageInput.getText().toString().equals("") && messageInput.getText().toString().indexOf("\n") != 0) {
                    String message = messageInput.getText().toString();
                    JSONObject json = new JSONObject();
                    try {
                        // The row is stored before sending so that its local id can travel in the
                        // payload as "id".
                        long returnId = MessageStore.getInstance(getActivity()).insertMessage(0, message, 0, 0);
                        Log.i(TAG, "return id is :" + returnId);
                        json.put("text", message);
                        json.put("id", returnId);
                        json.put("type", 0);
                        chatHost.sendMessage(json);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The list is never appended to directly; the adapter always gets a fresh
                    // cursor from the store.
                    messageCursor = MessageStore.getInstance(getActivity()).getMessages();
                    chatAdapter.swapCursor(messageCursor);

                    try {
                        // Scrolls to the newest row. If the scroll throws
                        // IllegalArgumentException, it is caught so that the input is still
                        // cleared.
                        chatList.smoothScrollToPosition(messageCursor.getCount() - 1);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                    // Clearing the text fires the TextWatcher, which shows the image button again
                    // and can open a typing window.
                    messageInput.setText("");
                }

            }
        });
        // Created on the main thread, so the typing runnable also runs there and shares
        // typingCooldownOver with the watcher without locking.
        handler = new Handler();
        messageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Throttles typing notices to one per 2-second window, sent at the window's end.
                // For example, keystrokes at 0 s, 0.5 s and 1.5 s post a single runnable that
                // reports typing at 2 s, and a keystroke at 2.1 s opens the next window.
                if (typingCooldownOver) {
                    typingCooldownOver = false;
                    handler.postDelayed(typingCooldownRunnable, 2000);
                }

                // The image picker is offered only while the input is empty.
                if (s.toString().length() > 0) {
                    pickImageButton.setVisibility(View.GONE);
                } else {
                    pickImageButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        chatList = (RecyclerView) view.findViewById(R.id.rv_chat);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        // Fills from the bottom, so a short conversation sits just above the input.
        llm.setStackFromEnd(true);
        chatList.setLayoutManager(llm);
        chatList.setItemAnimator(new DefaultItemAnimator());
        messageCursor = MessageStore.getInstance(getActivity()).getMessages();
        // Passing this as the RetryListener makes retries of failed image rows come back through
        // onRetryMessage.
        chatAdapter = new ChatMessageAdapter(getActivity(), messageCursor, this);
        chatList.setAdapter(chatAdapter);
        chatAdapter.swapCursor(messageCursor);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casts the activity, not the context argument. An activity that does not implement
        // ChatCallbacks fails here with ClassCastException.
        chatHost = (ChatCallbacks) getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * True while no typing window is open. The watcher sets it false and the runnable sets it true
     * again.
     */
    private boolean typingCooldownOver = true;

    Runnable typingCooldownRunnable = new Runnable() {
        @Override
        public void run() {
            typingCooldownOver = true;
            chatHost.sendTypingStatus();
        }
    };

    /**
     * Only the view work is posted with runOnUiThread; parsing and the acknowledgement run on
     * whichever thread calls this. A missing "text" or "type" throws before anything is posted. A
     * missing "id" throws after posting, so the message shows but is not acknowledged. Because the
     * acknowledgement follows the post, it can go out before the row is written.
     */
    public void onMessageReceived(String message) {
        JSONObject json;
        try {
            json = new JSONObject(message);
            Log.i(TAG, "message" + json.getString("text"));
            String text = json.getString("text");
            final int type = json.getInt("type");
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().runOnUiThread(new MessageRunnable(type, text));
            }
            if (chatHost != null) {
                chatHost.acknowledgeMessage(json.getString("id"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void onStatusReceived(String status) {
        JSONObject json;
        try {

            json = new JSONObject(status);
            String type;
            // Maps the status type to the stored value: "sent" becomes 1, "delivery" becomes 2,
            // and any other type becomes 0.
            int id = json.getInt("messageid");
            int msgstatus = 0;
            type = json.getString("type");
            if (type.equals("sent")) {
                msgstatus = 1;
            } else if (type.equals("delivery")) {
                msgstatus = 2;
            }
            // The store is updated on the calling thread, and only the cursor swap is posted to
            // the UI thread.
            MessageStore.getInstance(getActivity()).updateStatus(id, msgstatus);
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        messageCursor = MessageStore.getInstance(getActivity()).getMessages();
                        chatAdapter.swapCursor(messageCursor);

                    }
                });
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the UI thread and inserts the incoming row with 1 as the third argument, where
     * locally sent rows use 0.
     */
    class MessageRunnable implements Runnable {
        final int type;
        final String text;

        MessageRunnable(int type, String text) {
            this.type = type;
            this.text = text;
        }

        @Override
        public void run() {
            // The activity may have gone between posting and running, so it is checked again here.
            if (getActivity() != null) {
                MessageStore.getInstance(getActivity()).insertMessage(type, text, 1, 0);
                messageCursor = MessageStore.getInstance(getActivity()).getMessages();
                chatAdapter.swapCursor(messageCursor);
                try {
                    chatList.smoothScrollToPosition(messageCursor.getCount() - 1);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Uploads one image row that is already in the store, identified by messageId, and relays the
     * server's filename to the peer. It must be built on the UI thread because the constructor
     * swaps the adapter's cursor. addToList scrolls to the bottom for a new pick and is false for
     * retries, so the list stays where it is.
     */
    private class UploadImageTask extends AsyncTask<Uri, Void, Void> {
        File imageFile;
        long messageId = 0;
        int messageType;

        public UploadImageTask(File path, long messageId, int messageType, boolean addToList) {
            imageFile = path;
            this.messageId = messageId;
            this.messageType = messageType;
            messageCursor = MessageStore.getInstance(ChatFragment.this.getActivity()).getMessages();
            chatAdapter.swapCursor(messageCursor);
            if (addToList) {
                chatList.smoothScrollToPosition(messageCursor.getCount() - 1);
            }
        }

        @Override
        protected Void doInBackground(Uri... params) {
            try {
                // The compressed copy is what gets uploaded, while the stored row keeps the
                // original path.
                File file = Compressor.getDefault(getActivity()).compressToFile(imageFile);
                String response = uploadImage(file, messageId);

                // Status 2 is set as soon as the upload returns, before the response is parsed. A
                // malformed response sets the row back to 1, so it can be retried.
                MessageStore.getInstance(getActivity()).updateStatus(messageId, 2);
                JSONObject json;
                try {
                    json = new JSONObject(response);
                    // The forwarded message carries the server's messageid rather than the local
                    // one, with the returned filename as its text and the original type.
                    long id = json.getInt("messageid");
                    Log.i(TAG, "upload response it is " + id);
                    String path = json.getString("filename");
                    JSONObject forwarded = new JSONObject();
                    try {
                        forwarded.put("text", path);
                        forwarded.put("id", id);
                        forwarded.put("type", messageType);
                        chatHost.sendMessage(forwarded);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    MessageStore.getInstance(getActivity()).updateStatus(messageId, 1);
                }

            } catch (IOException e) {
                // Covers compression errors, network errors and the non-2xx IOException from
                // uploadImage, marking the row 1 just as a bad response does.
                e.printStackTrace();
                MessageStore.getInstance(getActivity()).updateStatus(messageId, 1);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                // Runs on the UI thread after either outcome, so the list shows the row's final
                // status.
                messageCursor = MessageStore.getInstance(getActivity()).getMessages();
                chatAdapter.swapCursor(messageCursor);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }


    private void sendPickedImage(File sendFile, EasyImage.ImageSource source) {
        // Picks the message type: 1 by default, 2 for a camera shot when liveCamStatus is set, and
        // 2 for any source in developerMode. For example, with liveCamStatus on, a gallery pick
        // gives 1 and a camera shot gives 2.
        int type = 1;
        if (liveCamStatus) {
            if (source == EasyImage.ImageSource.CAMERA) {
                type = 2;
            }
        }
        if (developerMode) {
            type = 2;
        }
        // The absolute local path is stored as the text, so onRetryMessage later gets the same
        // path back.
        long id = MessageStore.getInstance(getActivity()).insertMessage(type, sendFile.getAbsolutePath(), 0, 0);
        Log.i(TAG, "initially it is " + id);
        new UploadImageTask(sendFile, id, type, true).execute();
    }

    /**
     * Does nothing when no view has focus.
     */
    private void hideKeyboard() {
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "onActivityResult()>> called");
        // EasyImage handles the result of the chooser started with request code 202. A picked
        // image goes to sendPickedImage, while a cancel or an error only logs or does nothing.
        EasyImage.handleActivityResult(requestCode, resultCode, data, getActivity(), new DefaultCallback() {
            @Override
            public void onCanceled(EasyImage.ImageSource imageSource, int type) {
                super.onCanceled(imageSource, type);
            }

            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                Log.i(TAG, "onImagePicked()>> called");
                sendPickedImage(imageFile, source);
            }

            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                Log.i(TAG, "onImagePickerError()>> called");
            }
        });
    }

    /**
     * This is a blocking call, so it must run off the main thread, as it does from
     * UploadImageTask. Each call builds a new client with 60-second connect and read timeouts and
     * posts a multipart form holding the message id and the file under post_image. A non-2xx
     * response is closed and turned into an IOException; otherwise the body is returned as a
     * string for the caller to parse.
     */
    public String uploadImage(final File imageFile, long messageId) throws IOException {
        ChatConfig config = new ChatConfig();
        serverUrl = config.uploadUrl;
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(60L, TimeUnit.SECONDS).readTimeout(60L, TimeUnit.SECONDS).build();
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MediaType.parse("multipart/form-data")).addFormDataPart("messageid", String.valueOf(messageId))
                .addFormDataPart("post_image", "xyz.png", RequestBody.create(MediaType.parse("image/jpeg"), imageFile))
                .build();
        Request request = new Request.Builder().url(serverUrl).post(requestBody).build();
        Response response = client.newCall(request).execute();
        System.out.println("response is" + response.code());
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("Unexpected code " + response);
        }
        Headers headers = response.headers();
        for (int i = 0; i < headers.size(); i++) {
            System.out.println(headers.name(i) + ": " + headers.value(i));
        }
        return response.body().string();
    }

    /**
     * OK asks the host activity, which must implement ChatSessionControl, to leave the chat.
     */
    public void showLeaveDialog() {
        new AlertDialog.Builder(getActivity()).setTitle("Leave?").
                setMessage("Are you sure you want Leave chat?").
                setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (getActivity() != null) {
                                    ((ChatSessionControl) getActivity()).leaveChat();
                                    dialog.dismiss();
                                }
                            }
                        }).
                setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).
                setIcon(R.mipmap.ic_launcher).
                show();
    }

    public void showNextStrangerDialog() {
        // Hides the soft keyboard before the dialog covers the input.
        hideKeyboard();
        new AlertDialog.Builder(getActivity()).setTitle("Next Stranger?").
                setMessage("Are you sure you want Leave this chat & connect to new stranger?").
                setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The activity is checked because it may be finishing by the time
                                // OK is tapped; the dialog is dismissed either way.
                                if (getActivity() != null && !getActivity().isFinishing()) {
                                    ((ChatSessionControl) getActivity()).nextStranger();
                                }
                                dialog.dismiss();
                            }
                        }).
                setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).
                setIcon(R.mipmap.ic_launcher).
                show();
    }

    @Override
    public void onRetryMessage(String path, long id, int type) {
        MessageStore.getInstance(getActivity()).updateStatus(id, 0);
        Log.i(TAG, "retrying  " + id);
        new UploadImageTask(new File(path), id, type, false).execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        // adView is created in onCreateView, so it exists by onResume; pause, resume and destroy
        // follow the fragment's lifecycle.
        adView.resume();
    }

    @Override
    public void onPause() {
        adView.pause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        adView.destroy();
        super.onDestroyView();
    }
}
