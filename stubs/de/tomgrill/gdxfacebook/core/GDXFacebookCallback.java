// Stand-in for gdx-facebook's GDXFacebookCallback: the outcome of a sign-in or graph request.
package de.tomgrill.gdxfacebook.core;

public interface GDXFacebookCallback<T extends Result> {

	void onSuccess(T result);

	void onError(GDXFacebookError error);

	void onFail(Throwable t);

	void onCancel();
}
