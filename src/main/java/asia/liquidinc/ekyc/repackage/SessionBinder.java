/*
 * On a result, stores credentials built from the repository's key and the supplied token, and
 * wraps the repository's value into the session's value store. Only after both writes does it let
 * the result's source proceed, so the next step sees them.
 */
package asia.liquidinc.ekyc.repackage;

public final class SessionBinder implements ResultListener7 {
   public final PermissionRepository owner;
   public final NameKey credentials;

   public SessionBinder(PermissionRepository owner, NameKey credentials) {
      this.owner = owner;
      this.credentials = credentials;
   }

   @Override
   public final void onResult(ResultHolder2 holder) {
      PermissionRepository repository = this.owner;
      String key = repository.key;
      // A new NameKey pairs repository.key with only the token taken from the given credentials.
      repository.session.locationRepository.credentials = new NameKey(key, this.credentials.token);
      repository = this.owner;
      StringValueStore store = repository.session.valueStore;
      String value = repository.value;
      store.value = new StringValueHolder(value);
      holder.source.proceed();
   }
}
