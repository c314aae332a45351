/*
 * Binds the forgot-password layout to typed fields. inflate builds the view tree from the layout
 * and passes it to bind, which looks up each required child by id in a fixed order and hands them
 * all to the private constructor. Callers then reach every widget through a public final field
 * instead of searching the tree each time. The layout's root must be a ScrollView, because bind
 * casts it. The first child that cannot be found stops the lookups and raises a
 * NullPointerException naming its id.
 */
package com.example.mensajes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.mensajes.R;

/**
 * The constructor is private, so instances only come from bind, and each field holds the non-null
 * view found there for the life of the binding.
 */
public final class ActivityForgotPasswordBinding implements ViewBinding {

    /** The root view of this binding. */
    @NonNull
    private final ScrollView rootView;

    /** Referencia al botón de regreso */
    @NonNull
    public final ImageButton btnBack;

    /** Referencia al botón para restablecer la contraseña */
    @NonNull
    public final Button btnResetPassword;

    /** Referencia al botón que envía la solicitud de reseteo */
    @NonNull
    public final Button btnSendReset;

    /** Referencia al LinearLayout de la sección de email */
    @NonNull
    public final LinearLayout emailSection;

    /** Referencia al campo de confirmación de la nueva contraseña */
    @NonNull
    public final EditText etConfirmNewPassword;

    /** Referencia al campo de la nueva contraseña */
    @NonNull
    public final EditText etNewPassword;

    /** Referencia al campo de correo para el reseteo */
    @NonNull
    public final EditText etResetEmail;

    /** Referencia al ProgressBar de carga */
    @NonNull
    public final ProgressBar progressBar;

    /** Referencia al LinearLayout de la sección de nueva contraseña */
    @NonNull
    public final LinearLayout resetSection;

    /** Referencia al TextView de mensaje informativo */
    @NonNull
    public final TextView tvMessage;

    /** Referencia al TextView informativo del reseteo */
    @NonNull
    public final TextView tvResetInfo;

    /**
     * Reached only after bind has found all eleven children, so it stores the references without
     * checking them again. Its parameter order must match the argument order used in bind.
     */
    private ActivityForgotPasswordBinding(@NonNull ScrollView rootView,
                                          @NonNull ImageButton btnBack,
                                          @NonNull Button btnResetPassword,
                                          @NonNull Button btnSendReset,
                                          @NonNull LinearLayout emailSection,
                                          @NonNull EditText etConfirmNewPassword,
                                          @NonNull EditText etNewPassword,
                                          @NonNull EditText etResetEmail,
                                          @NonNull ProgressBar progressBar,
                                          @NonNull LinearLayout resetSection,
                                          @NonNull TextView tvMessage,
                                          @NonNull TextView tvResetInfo) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnResetPassword = btnResetPassword;
        this.btnSendReset = btnSendReset;
        this.emailSection = emailSection;
        this.etConfirmNewPassword = etConfirmNewPassword;
        this.etNewPassword = etNewPassword;
        this.etResetEmail = etResetEmail;
        this.progressBar = progressBar;
        this.resetSection = resetSection;
        this.tvMessage = tvMessage;
        this.tvResetInfo = tvResetInfo;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        // This is the same view object bind received, typed as the ScrollView it was cast to.
        return rootView;
    }

    /**
     * Infla el layout y retorna la instancia de binding
     */
    @NonNull
    public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attach, so the tree comes back detached and its root layout
        // params are not resolved against any parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
        // Always inflates with attach set to false, even when the caller asked to attach, and adds
        // the root by hand below. A non-null parent still supplies the root's layout params.
        View root = inflater.inflate(R.layout.activity_forgot_password, parent, false);
        if (attachToParent) {
            // With attachToParent true and a null parent, this call throws a NullPointerException.
            parent.addView(root);
        }
        // bind runs after addView, so a missing child throws after the root is already in the
        // parent.
        return bind(root);
    }

    @NonNull
    public static ActivityForgotPasswordBinding bind(@NonNull View rootView) {
        // Holds the last id tried, so once the block is left early it names the view that was
        // missing.
        int id;
        // Each failed lookup breaks out of this labeled block and skips the return. Control only
        // reaches the code after the block when a view is missing.
        missingId: {
            id = R.id.btnBack;
            // The generic result is cast to the declared type at assignment. A view with the right
            // id but the wrong class therefore fails with a ClassCastException, not the missing-id
            // error.
            ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btnResetPassword;
            Button btnResetPassword = ViewBindings.findChildViewById(rootView, id);
            if (btnResetPassword == null) {
                break missingId;
            }

            id = R.id.btnSendReset;
            Button btnSendReset = ViewBindings.findChildViewById(rootView, id);
            if (btnSendReset == null) {
                break missingId;
            }

            id = R.id.emailSection;
            LinearLayout emailSection = ViewBindings.findChildViewById(rootView, id);
            if (emailSection == null) {
                break missingId;
            }

            id = R.id.etConfirmNewPassword;
            EditText etConfirmNewPassword = ViewBindings.findChildViewById(rootView, id);
            if (etConfirmNewPassword == null) {
                break missingId;
            }

            id = R.id.etNewPassword;
            EditText etNewPassword = ViewBindings.findChildViewById(rootView, id);
            if (etNewPassword == null) {
                break missingId;
            }

            id = R.id.etResetEmail;
            EditText etResetEmail = ViewBindings.findChildViewById(rootView, id);
            if (etResetEmail == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.resetSection;
            LinearLayout resetSection = ViewBindings.findChildViewById(rootView, id);
            if (resetSection == null) {
                break missingId;
            }

            id = R.id.tvMessage;
            TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) {
                break missingId;
            }

            id = R.id.tvResetInfo;
            TextView tvResetInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvResetInfo == null) {
                break missingId;
            }

            // If the layout root is not a ScrollView, this cast throws a ClassCastException.
            return new ActivityForgotPasswordBinding((ScrollView) rootView,
                    btnBack, btnResetPassword,
                    btnSendReset, emailSection,
                    etConfirmNewPassword, etNewPassword,
                    etResetEmail, progressBar,
                    resetSection, tvMessage,
                    tvResetInfo);
        }
        // Example: if btnBack is found but btnResetPassword is not, id holds R.id.btnResetPassword
        // and the message carries its full resource name. The later ids are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
