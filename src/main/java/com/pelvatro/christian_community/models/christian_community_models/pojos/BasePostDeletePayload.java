/*
 * Fixes the data type to DeletePostPayload and always uses the three-argument constructor, so the
 * JSON always carries type.
 */
package com.pelvatro.christian_community.models.christian_community_models.pojos;

import com.pelvatro.christian_community.models.BasePayload;

/**
 * The envelope of a post deletion; the type is the deleted post's post_type.
 */
public class BasePostDeletePayload extends BasePayload<DeletePostPayload> {

    public BasePostDeletePayload(String action, int postType, DeletePostPayload payload) {
        super(action, postType, payload);
    }
}
