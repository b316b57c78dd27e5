/*
 * Stand-in for the native library xy_game (outside code, not served by the registries here):
 * the JNI methods of com.game.gzfx.domain.DesDeclaration. The product's own keys are hidden and
 * are not recovered: this stand-in makes a random key once per process (seeded from
 * /dev/urandom, else time ^ pid) and returns that same key on every call.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <time.h>
#include <unistd.h>
#include <pthread.h>

static unsigned char iv[8];
static jchar k[16];
static unsigned char key_value[24];
static pthread_once_t once = PTHREAD_ONCE_INIT;

static void make_keys(void)
{
	unsigned char buf[8 + 16 + 24];
	size_t got = 0;
	size_t i;
	FILE *f = fopen("/dev/urandom", "rb");

	if (f != NULL) {
		got = fread(buf, 1, sizeof(buf), f);
		fclose(f);
	}
	if (got != sizeof(buf)) {
		srand((unsigned int) time(NULL) ^ (unsigned int) getpid());
		for (i = 0; i < sizeof(buf); i++)
			buf[i] = (unsigned char) (rand() & 0xff);
	}
	for (i = 0; i < 8; i++)
		iv[i] = buf[i];
	for (i = 0; i < 16; i++)
		k[i] = (jchar) (buf[8 + i] % 255 + 1); /* 1..255 */
	for (i = 0; i < 24; i++)
		key_value[i] = buf[24 + i];
}

static jbyteArray to_bytes(JNIEnv *env, const unsigned char *data, jsize len)
{
	jbyteArray arr = (*env)->NewByteArray(env, len);
	if (arr != NULL)
		(*env)->SetByteArrayRegion(env, arr, 0, len, (const jbyte *) data);
	return arr;
}

JNIEXPORT jbyteArray JNICALL
Java_com_game_gzfx_domain_DesDeclaration_getIv(JNIEnv *env, jobject obj)
{
	pthread_once(&once, make_keys);
	return to_bytes(env, iv, 8);
}

JNIEXPORT jcharArray JNICALL
Java_com_game_gzfx_domain_DesDeclaration_getK(JNIEnv *env, jobject obj)
{
	jcharArray arr;

	pthread_once(&once, make_keys);
	arr = (*env)->NewCharArray(env, 16);
	if (arr != NULL)
		(*env)->SetCharArrayRegion(env, arr, 0, 16, k);
	return arr;
}

JNIEXPORT jbyteArray JNICALL
Java_com_game_gzfx_domain_DesDeclaration_getKeyValue(JNIEnv *env, jobject obj)
{
	pthread_once(&once, make_keys);
	return to_bytes(env, key_value, 24);
}
