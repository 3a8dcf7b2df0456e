// Stand-in for gdx-facebook's GDXFacebookCallbackAdapter: a GDXFacebookCallback whose methods do
// nothing until overridden.
package de.tomgrill.gdxfacebook.core;

public abstract class GDXFacebookCallbackAdapter<T extends Result> implements GDXFacebookCallback<T> {

	@Override
	public void onSuccess(T result) {
	}

	@Override
	public void onError(GDXFacebookError error) {
	}

	@Override
	public void onFail(Throwable t) {
	}

	@Override
	public void onCancel() {
	}
}
