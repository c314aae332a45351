package com.example.mensajes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.mensajes.R;

/**
 * Binds the views of the activity_login layout. The root must be a ScrollView and all nine views
 * must exist, or bind() throws.
 */
public final class ActivityLoginBinding implements ViewBinding {

    /** The root view of this binding. */
    @NonNull
    private final ScrollView rootView;

    /** Referencia al botón de autenticación biométrica */
    @NonNull
    public final Button btnBiometric;

    /** Referencia al botón de autenticación por reconocimiento facial */
    @NonNull
    public final Button btnFaceLogin;

    /** Referencia al botón para ir al registro */
    @NonNull
    public final Button btnGoRegister;

    /** Referencia al botón de inicio de sesión */
    @NonNull
    public final Button btnLogin;

    /** Referencia al campo de email del usuario */
    @NonNull
    public final EditText etEmail;

    /** Referencia al campo de contraseña del usuario */
    @NonNull
    public final EditText etPassword;

    /** Referencia al ProgressBar de carga */
    @NonNull
    public final ProgressBar progressBar;

    /** Referencia al TextView para recuperar la contraseña */
    @NonNull
    public final TextView tvForgotPassword;

    /** Referencia al TextView para mostrar mensajes de info/error */
    @NonNull
    public final TextView tvMessage;

    /**
     * Llamado por bind() con las vistas ya encontradas en el layout
     */
    private ActivityLoginBinding(@NonNull ScrollView rootView,
                                  @NonNull Button btnBiometric,
                                  @NonNull Button btnFaceLogin, @NonNull Button btnGoRegister,
                                  @NonNull Button btnLogin, @NonNull EditText etEmail,
                                  @NonNull EditText etPassword, @NonNull ProgressBar progressBar,
                                  @NonNull TextView tvForgotPassword, @NonNull TextView tvMessage) {
        this.rootView = rootView;
        this.btnBiometric = btnBiometric;
        this.btnFaceLogin = btnFaceLogin;
        this.btnGoRegister = btnGoRegister;
        this.btnLogin = btnLogin;
        this.etEmail = etEmail;
        this.etPassword = etPassword;
        this.progressBar = progressBar;
        this.tvForgotPassword = tvForgotPassword;
        this.tvMessage = tvMessage;
    }

    @Override @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Método estático para crear el binding inflando el layout
     *
     * @param inflater El LayoutInflater del contexto (Activity, Fragment, etc.)
     * @return Una nueva instancia de ActivityLoginBinding con todas las vistas enlazadas
     */
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means no layout params are built from the root's layout_ attributes at
        // inflation.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout root itself. Attaching, when
        // asked for, is done separately below.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        // A true attachToParent with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so on failure it holds the ID of the first view not found,
        // in the order listed here.
        int id;
        // Breaking out of this block skips the return and falls through to the error below.
        missingId: {
            id = R.id.btnBiometric;
            // A view with this ID but of a type other than Button throws ClassCastException here
            // rather than being reported as missing.
            Button btnBiometric = ViewBindings.findChildViewById(rootView, id);
            if (btnBiometric == null) {
                break missingId;
            }

            id = R.id.btnFaceLogin;
            Button btnFaceLogin = ViewBindings.findChildViewById(rootView, id);
            if (btnFaceLogin == null) {
                break missingId;
            }

            id = R.id.btnGoRegister;
            Button btnGoRegister = ViewBindings.findChildViewById(rootView, id);
            if (btnGoRegister == null) {
                break missingId;
            }

            id = R.id.btnLogin;
            Button btnLogin = ViewBindings.findChildViewById(rootView, id);
            if (btnLogin == null) {
                break missingId;
            }

            id = R.id.etEmail;
            EditText etEmail = ViewBindings.findChildViewById(rootView, id);
            if (etEmail == null) {
                break missingId;
            }

            id = R.id.etPassword;
            EditText etPassword = ViewBindings.findChildViewById(rootView, id);
            if (etPassword == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.tvForgotPassword;
            TextView tvForgotPassword = ViewBindings.findChildViewById(rootView, id);
            if (tvForgotPassword == null) {
                break missingId;
            }

            id = R.id.tvMessage;
            TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) {
                break missingId;
            }

            // A root that is not a ScrollView fails this cast with ClassCastException.
            return new ActivityLoginBinding((ScrollView) rootView, btnBiometric,
                    btnFaceLogin, btnGoRegister, btnLogin, etEmail, etPassword, progressBar,
                    tvForgotPassword, tvMessage);
        }
        // The message carries the full resource name, such as "com.example.mensajes:id/btnLogin",
        // to show which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
