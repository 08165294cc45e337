/*
 * Declares an interface that extends DynamiteModule and getRemoteVersion. It adds boolean queries
 * and accessors for DeclarationEntry and SupportFragmentWrapper values and collections. It also
 * links to related onDelegateCreated instances and offers several TypeArguments2 views, one of
 * them built from a TypeSubstitutor.
 */
package o;

import java.util.Collection;
import java.util.List;

public interface onDelegateCreated extends DynamiteModule, getRemoteVersion
{
    DeclarationEntry ParcelableVolumeInfo();
    
    boolean MediaBrowserCompat$MediaItem();
    
    boolean MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver();
    
    boolean MediaDescriptionCompat();
    
    boolean PlaybackStateCompat();
    
    @Override
    List<TypeParameter> getType();
    
    ValueHolder<ParameterizedTypeRef> getRawType();
    
    SupportFragmentWrapper IconCompatParcelizer();
    
    boolean MediaMetadataCompat();
    
    Collection<SupportFragmentWrapper> TypeReference();
    
    List<DeclarationEntry> MediaSessionCompat$Token();
    
    onDelegateCreated getArrayClass();
    
    Collection<onDelegateCreated> RemoteActionCompatParcelizer();
    
    onDelegateCreated MediaSessionCompat$ResultReceiverWrapper();
    
    TypeArguments2 read();
    
    TypeArguments2 addMenuProvider();
    
    TypeArguments2 PlaybackStateCompat$CustomAction();
    
    getRemoteCreatorInstance TypeReference$SpecializedBaseTypeReference();
    
    @Override
    DeclarationInfo TypeReference$1();
    
    /**
     * This is the only TypeArguments2 accessor that takes an input; the others take no arguments.
     */
    TypeArguments2 createSpecializedTypeReference(final TypeSubstitutor substitutor);
    
    @Override
    DynamiteModule$LoadingException write();
    
    @Override
    DeclarationOwner equals();
    
    @Override
    ParameterizedTypeRef O_();
}
